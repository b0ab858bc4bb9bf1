package lc.lcsdk.lc.v2;

import lc.lcsdk.lc.v1.LcAds;

/** The house-ads screen that AdsManager.showAdsLc opens: LcAds under its v2 name. */
public class LcAdsV2 extends LcAds {
}
