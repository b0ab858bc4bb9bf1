package com.admob.eu.consent;

import android.app.Activity;
import android.os.Bundle;

import lc.lcsdk.R;

/** Stand-in consent screen: personalized or non-personalized ads; a tap saves the choice and closes it. */
public class EuConsentDialog extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eu_consent);
        findViewById(R.id.personalized).setOnClickListener(v -> choose(false));
        findViewById(R.id.non_personalized).setOnClickListener(v -> choose(true));
    }

    private void choose(boolean nonPersonalized) {
        AdMobEUConsent.choice(this).edit().putBoolean("non_personalized", nonPersonalized).apply();
        AdMobEUConsent.isShowNonPersonalizedAdRequests = nonPersonalized;
        finish();
    }
}
