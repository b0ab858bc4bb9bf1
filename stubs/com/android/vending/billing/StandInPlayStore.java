package com.android.vending.billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.UUID;

/**
 * Stand-in Play Store (billing services are not rebuilt): the service behind the intent
 * "com.android.vending.billing.InAppBillingService.BIND", keeping purchases in memory. Its buy
 * screen answers unpaid; only a test's own call to {@link #answerBought} makes it answer bought.
 */
public class StandInPlayStore extends IInAppBillingService.Stub {
    static final int RESULT_OK = 0, RESULT_USER_CANCELED = 1, ITEM_ALREADY_OWNED = 7, ITEM_NOT_OWNED = 8;

    static StandInPlayStore current;
    static boolean bought = false;

    private final Context context;
    private final ArrayList<String[]> purchases = new ArrayList<String[]>(); // type, sku, token

    public StandInPlayStore(Context context) {
        this.context = context;
        current = this;
        bought = false;
    }

    /** For tests only: the buy screen answers bought from now on. */
    public static void answerBought() {
        bought = true;
    }

    /**
     * developerPayload is ignored; Play copies it into the purchase data.
     */
    @Override
    public synchronized Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
                                            String developerPayload) {
        Bundle answer = new Bundle();
        if (find(type, sku) != null) {
            answer.putInt("RESPONSE_CODE", ITEM_ALREADY_OWNED);
            return answer;
        }
        Intent buy = new Intent(context, StandInBuyScreen.class).putExtra("sku", sku).putExtra("type", type);
        answer.putInt("RESPONSE_CODE", RESULT_OK);
        answer.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0, buy,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
        return answer;
    }

    /**
     * continuationToken is ignored and no INAPP_DATA_SIGNATURE_LIST is returned, though Play
     * returns one with the data list.
     */
    @Override
    public synchronized Bundle getPurchases(int apiVersion, String packageName, String type,
                                            String continuationToken) {
        ArrayList<String> skus = new ArrayList<String>();
        ArrayList<String> data = new ArrayList<String>();
        for (String[] purchase : purchases) {
            if (purchase[0].equals(type)) {
                skus.add(purchase[1]);
                data.add(json(purchase));
            }
        }
        Bundle answer = new Bundle();
        answer.putInt("RESPONSE_CODE", RESULT_OK);
        answer.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", skus);
        answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
        return answer;
    }

    @Override
    public synchronized int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        for (String[] purchase : purchases) {
            if (purchase[2].equals(purchaseToken)) {
                purchases.remove(purchase);
                System.out.println("  Play Store: consumed " + purchase[1]);
                return RESULT_OK;
            }
        }
        return ITEM_NOT_OWNED;
    }

    /** The buy screen's purchase: owned from now on; its purchase data. */
    synchronized String buy(String type, String sku) {
        String[] purchase = {type, sku, UUID.randomUUID().toString()};
        purchases.add(purchase);
        return json(purchase);
    }

    private String[] find(String type, String sku) {
        for (String[] purchase : purchases) {
            if (purchase[0].equals(type) && purchase[1].equals(sku)) return purchase;
        }
        return null;
    }

    /**
     * Play's purchase data also carries orderId, packageName, purchaseTime and purchaseState; this
     * holds only productId and purchaseToken.
     */
    private static String json(String[] purchase) {
        return "{\"productId\":" + JSONObject.quote(purchase[1])
                + ",\"purchaseToken\":" + JSONObject.quote(purchase[2]) + "}";
    }
}
