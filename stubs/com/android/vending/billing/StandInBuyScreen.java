package com.android.vending.billing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/** The stand-in Play Store's buy screen: it answers at once, unpaid unless a test set it to answer bought. */
public class StandInBuyScreen extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String sku = getIntent().getStringExtra("sku");
        if (StandInPlayStore.bought) {
            String data = StandInPlayStore.current.buy(getIntent().getStringExtra("type"), sku);
            // Play signs the purchase data; this signature is empty.
            setResult(RESULT_OK, new Intent().putExtra("RESPONSE_CODE", StandInPlayStore.RESULT_OK)
                    .putExtra("INAPP_PURCHASE_DATA", data).putExtra("INAPP_DATA_SIGNATURE", ""));
        } else {
            setResult(RESULT_CANCELED, new Intent().putExtra("RESPONSE_CODE", StandInPlayStore.RESULT_USER_CANCELED));
        }
        System.out.println("  Play Store: buy screen for " + sku + (StandInPlayStore.bought ? ": bought" : ": not paid"));
        finish();
    }
}
