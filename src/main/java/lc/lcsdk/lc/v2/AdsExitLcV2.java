package lc.lcsdk.lc.v2;

import lc.lcsdk.lc.v1.AdsExitLc;

/** The exit screen that AdsManager.showAdsExitLc opens: AdsExitLc under its v2 name. */
public class AdsExitLcV2 extends AdsExitLc {
}
