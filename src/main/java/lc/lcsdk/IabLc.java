/*
 * Activity layer that talks to the Google Play In-App Billing service (API version 3) through its
 * AIDL interface to buy one-time items and subscriptions and to report owned ones to Unity.
 * onCreate binds the service. The connection callback stores mService, sets bConnected and, until
 * one query has succeeded, reports owned items. payItem and paySubsItem launch the Play purchase
 * screen with request code 1001, and onActivityResult reports the bought SKU and consumes it when
 * bConsume is set. Ownership queries and consumption run on new threads, which read the token and
 * id fields set by the calling thread.
 */
package lc.lcsdk;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.widget.Toast;

import com.android.vending.billing.IInAppBillingService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class IabLc extends PlayGameLc {

    /**
     * Static handle set on every initIabLc call, so it points at the most recent instance.
     */
    public static IabLc labLc;
    IInAppBillingService mService;
    /**
     * bAvailable means the Play Store resolves the bind intent; bConnected means the binding is
     * live and mService is usable.
     */
    private boolean bAvailable = false;
    private boolean bConnected = false;
    private boolean bGetOwnedItems = false;
    private boolean bGetOwnedSubItems = false;
    /**
     * Purchase token of the last bought or found item. ConsumePurchaseRunnable reads it when its
     * thread runs, so it must be set before that thread starts.
     */
    String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initIabLc();
    }

    /**
     * Also called again by the pay methods when not connected, and each call binds anew. If no
     * service answers the intent, bAvailable stays false and every pay call just shows a toast.
     */
    public void initIabLc() {
        labLc = this;
        try {
            Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
            serviceIntent.setPackage("com.android.vending");
            List<ResolveInfo> intentServices = getPackageManager().queryIntentServices(serviceIntent, 0);
            if (!intentServices.isEmpty()) {
                bAvailable = true;
                bindService(serviceIntent, mServiceConn,
                        Context.BIND_AUTO_CREATE);
            } else {
                bAvailable = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * bConsume decides whether the item is consumed after purchase, so it can be bought again;
     * false keeps it owned.
     */
    public void payItem(String productId, boolean bConsume) {
        try {
            if(!bAvailable) {
                Toast.makeText(this, "Network Error", Toast.LENGTH_LONG).show();
                return;
            }
            // The bind completes asynchronously, so this call gives up and the caller must retry
            // once onServiceConnected has fired.
            if(!bConnected) {
                initIabLc();
                Toast.makeText(this, "Connecting, Please try again later", Toast.LENGTH_LONG).show();
                return;
            }
            this.bConsume = bConsume;
            Bundle buyIntentBundle = mService.getBuyIntent(3, getPackageName(), productId,
                    "inapp", "bGoa+V7g/yqDXvKRqq+JTFn4uQZbP54Jo4pf9RzJ");
            PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
            // A missing BUY_INTENT means Play did not start a purchase. A consumable is then
            // consumed if already owned, so a later attempt can buy it again, while a
            // non-consumable is checked for ownership and reported to Unity.
            if(pendingIntent == null) {
                if(bConsume) {
                    consumeDisposablePurchases(this, mService, productId);
                    Toast.makeText(this, "Network Error", Toast.LENGTH_LONG).show();
                } else {
                    //补单
                    getOwnedItem(productId);
                    Toast.makeText(this, "Network Error.", Toast.LENGTH_LONG).show();
                }
            } else {
                // 1001 is the request code that onActivityResult matches.
                startIntentSenderForResult(pendingIntent.getIntentSender(),
                        1001, new Intent(), 0, 0, 0);
            }
        } catch (Exception e) {
            Toast.makeText(this, "Network Error.", Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }



    /**
     * Set by payItem only after its checks pass, and cleared by paySubsItem; it keeps its last
     * value, so after a subscription attempt it stays false until the next payItem gets that far.
     */
    private boolean bConsume = true;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(requestCode == 1001) {
            try {
                // On RESULT_OK, the purchase JSON supplies the productId sent to Unity and the
                // purchaseToken used for consumption.
                int responseCode = data.getIntExtra("RESPONSE_CODE", 0);
                String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
                String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");

                if (resultCode == RESULT_OK) {
                    try {
                        JSONObject jo = new JSONObject(purchaseData);
                        String sku = jo.getString("productId");
                        token = jo.getString("purchaseToken");

                        UnitySendMsg unitySendMsg = new UnitySendMsg();
                        unitySendMsg.SendPayItem(sku);
                        LogLc.Log("You have bought the " + sku);

                        // Consumption runs on a new thread that reads the token stored just above.
                        if(bConsume) {
                            ConsumePurchaseRunnable consumeTask = new ConsumePurchaseRunnable();
                            new Thread(consumeTask).start();
                        }
                    }
                    catch (JSONException e) {
                        LogLc.Log("Failed to parse purchase data.");
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads the full purchase JSON list rather than the SKU list because the token is needed;
     * every owned entry matching sku starts its own consume thread.
     */
    public void consumeDisposablePurchases(Activity context, IInAppBillingService mService, String sku) {
        try {
            Bundle ownedItems = mService.getPurchases(3, context.getPackageName(), "inapp", null);

            int response = ownedItems.getInt("RESPONSE_CODE");
            if (response == 0) {
                ArrayList<String> ownedSkus = ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");

                for (int i = 0; i < ownedSkus.size(); ++i) {
                    String purchaseData = ownedSkus.get(i);
                    JSONObject jo = new JSONObject(purchaseData);
                    if(sku.equals(jo.getString("productId"))) {
                        token = jo.getString("purchaseToken");
                        ConsumePurchaseRunnable consumeTask = new ConsumePurchaseRunnable();
                        new Thread(consumeTask).start();
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Consumes the purchase whose token is in the outer token field when run executes; failures
     * are only printed.
     */
    class ConsumePurchaseRunnable implements Runnable {
        @Override
        public void run() {
            try {
                mService.consumePurchase(3, getPackageName(),
                        token);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mService is non-null only while connected, so unbinding is skipped when no connection
        // was made.
        if (mService != null) {
            unbindService(mServiceConn);
        }
    }

    private String productId;
    /**
     * The id passes through a field that the new thread reads when it runs; Unity gets
     * SendPayedItem if the item is owned, and nothing otherwise.
     */
    public void getOwnedItem(String productId) {
        this.productId = productId;
        new Thread(new Runnable() {
            @Override
            public void run() {
                getOwnedItemRunnable(IabLc.this.productId);
            }
        }).start();
    }

    /**
     * Scans the SKU list of owned one-time items. It returns true and notifies Unity at the first
     * exact match, and returns false on no match, a non-zero response or any exception, such as
     * mService being null.
     */
    public boolean getOwnedItemRunnable(String productId) {
        try {
            Bundle ownedItems = mService.getPurchases(3, getPackageName(), "inapp", null);

            int response = ownedItems.getInt("RESPONSE_CODE");
            if (response == 0) {
                ArrayList<String> ownedSkus = ownedItems.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
                for (int i = 0; i < ownedSkus.size(); ++i) {
                    String sku = ownedSkus.get(i);
                    if(productId.equals(sku)) {
                        UnitySendMsg unitySendMsg = new UnitySendMsg();
                        unitySendMsg.SendPayedItem(sku);
                        return  true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    public void getOwnedItems() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                getOwnedItemsRunnable();
            }
        }).start();
    }
    /**
     * Reports every owned one-time SKU to Unity. bGetOwnedItems is set only on a 0 response, so
     * each new connection repeats this until one query succeeds.
     */
    public void getOwnedItemsRunnable() {
        try {
            Bundle ownedItems = mService.getPurchases(3, getPackageName(), "inapp", null);

            int response = ownedItems.getInt("RESPONSE_CODE");
            if (response == 0) {
                bGetOwnedItems = true;
                ArrayList<String> ownedSkus = ownedItems.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
                for (int i = 0; i < ownedSkus.size(); ++i) {
                    String sku = ownedSkus.get(i);
                    UnitySendMsg unitySendMsg = new UnitySendMsg();
                    unitySendMsg.SendOwnedItem(sku);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Disconnection clears mService and bConnected, so pay calls rebind instead of using a dead
     * binder.
     */
    ServiceConnection mServiceConn = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            mService = null;
            bConnected = false;
        }

        @Override
        public void onServiceConnected(ComponentName name,
                                       IBinder service) {
            mService = IInAppBillingService.Stub.asInterface(service);
            bConnected = true;
            //初始化时判断补单
            if(!bGetOwnedItems) {
                getOwnedItems();
            }
        }
    };

    /**
     * bConsume is cleared first, so a subscription result is never consumed in onActivityResult.
     */
    public void paySubsItem(String productId) {
        try {
            bConsume = false;
            if(!bAvailable) {
                Toast.makeText(this, "Network Error", Toast.LENGTH_LONG).show();
                return;
            }
            if(!bConnected) {
                initIabLc();
                Toast.makeText(this, "Connecting, Please try again later", Toast.LENGTH_LONG).show();
                return;
            }
            Bundle buyIntentBundle = mService.getBuyIntent(3, getPackageName(), productId,
                    "subs", "bGoa+V7g/yqDXvKRqq+JTFn4uQZbP54Jo4pf9RzJ");
            PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
            if(pendingIntent == null) {
                //补单
                getOwnedItem(productId);
                Toast.makeText(this, "Network Error.", Toast.LENGTH_LONG).show();
            } else {
                // Uses the same request code 1001, so onActivityResult handles subscriptions and
                // one-time items alike.
                startIntentSenderForResult(pendingIntent.getIntentSender(),
                        1001, new Intent(), 0, 0, 0);
            }
        } catch (Exception e) {
            Toast.makeText(this, "Network Error.", Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

    private String subsId;
    public void getOwnedSubItem(String subsId) {
        this.subsId = subsId;
        new Thread(new Runnable() {
            @Override
            public void run() {
                getOwnedSubItemRunnable(IabLc.this.subsId);
            }
        }).start();
    }

    /**
     * Same scan as getOwnedItemRunnable, but over the subs purchase list.
     */
    public boolean getOwnedSubItemRunnable(String subsId) {
        try {
            Bundle ownedItems = mService.getPurchases(3, getPackageName(), "subs", null);

            int response = ownedItems.getInt("RESPONSE_CODE");
            if (response == 0) {
                ArrayList<String> ownedSkus = ownedItems.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
                for (int i = 0; i < ownedSkus.size(); ++i) {
                    String sku = ownedSkus.get(i);
                    if(subsId.equals(sku)) {
                        UnitySendMsg unitySendMsg = new UnitySendMsg();
                        unitySendMsg.SendPayedItem(sku);
                        return  true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
    public void getOwnedSubItems() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                getOwnedSubItemsRunnable();
            }
        }).start();
    }
    /**
     * Reports every owned subscription SKU through SendOwnedItem, the same message used for
     * one-time items, and sets bGetOwnedSubItems on a 0 response.
     */
    public void getOwnedSubItemsRunnable() {
        try {
            Bundle ownedItems = mService.getPurchases(3, getPackageName(), "subs", null);

            int response = ownedItems.getInt("RESPONSE_CODE");
            if (response == 0) {
                bGetOwnedSubItems = true;
                ArrayList<String> ownedSkus = ownedItems.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
                for (int i = 0; i < ownedSkus.size(); ++i) {
                    String sku = ownedSkus.get(i);
                    UnitySendMsg unitySendMsg = new UnitySendMsg();
                    unitySendMsg.SendOwnedItem(sku);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
