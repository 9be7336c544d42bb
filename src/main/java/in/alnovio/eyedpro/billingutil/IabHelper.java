package in.alnovio.eyedpro.billingutil;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.android.vending.billing.InAppBillingService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import unnamed.IabResult;
import unnamed.Inventory;
import unnamed.PurchaseInfo;
import unnamed.SkuDetails;

/**
 * In-app billing v3 helper: sets up the store's billing service, queries items and purchases, runs
 * the purchase flow (its result comes back through the activity's onActivityResult) and consumes
 * purchases. One asynchronous operation at a time; listeners are called on the main thread.
 */
public class IabHelper {
    public static final String ITEM_TYPE_INAPP = "inapp";
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int IABHELPER_ERROR_BASE = -1000;
    public static final int IABHELPER_REMOTE_EXCEPTION = -1001;
    public static final int IABHELPER_BAD_RESPONSE = -1002;
    public static final int IABHELPER_SEND_INTENT_FAILED = -1004;
    public static final int IABHELPER_UNKNOWN_ERROR = -1008;

    public Context context;
    public String signatureBase64;
    public InAppBillingService service;
    public boolean setupDone;
    public boolean disposed;
    public boolean asyncInProgress;
    public String asyncOperation = "";
    public int requestCode;
    public String purchasingItemType;
    public OnPurchaseFinishedListener purchaseListener;
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    public IabHelper(Context ctx, String base64PublicKey) {
        this.context = ctx.getApplicationContext();
        this.signatureBase64 = base64PublicKey;
    }

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public interface OnPurchaseFinishedListener {
        void onPurchaseFinished(IabResult result, PurchaseInfo info);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(PurchaseInfo purchase, IabResult result);
    }

    public static class IabAsyncInProgressException extends Exception {
        public IabAsyncInProgressException(String message) {
            super(message);
        }
    }

    /** Connects to the store's billing service and reports whether in-app billing is supported. */
    public void startSetup(final OnIabSetupFinishedListener listener) {
        checkNotDisposed();
        if (setupDone) {
            throw new IllegalStateException("IAB helper is already set up.");
        }
        service = new InAppBillingService();
        int response = service.isBillingSupported(3, context.getPackageName(), ITEM_TYPE_INAPP);
        final IabResult result;
        if (response != BILLING_RESPONSE_RESULT_OK) {
            result = new IabResult(response, "Error checking for billing v3 support.");
        } else {
            setupDone = true;
            result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful.");
        }
        if (listener != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onIabSetupFinished(result);
                }
            });
        }
    }

    public void dispose() throws IabAsyncInProgressException {
        synchronized (this) {
            if (asyncInProgress) {
                throw new IabAsyncInProgressException("Can't dispose because an async operation (" + asyncOperation + ") is in progress.");
            }
        }
        setupDone = false;
        disposed = true;
        service = null;
        purchaseListener = null;
    }

    public void checkNotDisposed() {
        if (disposed) {
            throw new IllegalStateException("IabHelper was disposed of, so it cannot be used.");
        }
    }

    public void checkSetupDone(String operation) {
        if (!setupDone) {
            throw new IllegalStateException("IAB helper is not set up. Can't perform operation: " + operation);
        }
    }

    /**
     * Asks the store for a buy intent and starts it; the store's answer arrives in the activity's
     * onActivityResult under requestCode.
     */
    public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnPurchaseFinishedListener listener)
            throws IabAsyncInProgressException {
        checkNotDisposed();
        checkSetupDone("launchPurchaseFlow");
        flagStartAsync("launchPurchaseFlow");
        IabResult result;
        try {
            Bundle buyIntentBundle = service.getBuyIntent(3, context.getPackageName(), sku, ITEM_TYPE_INAPP, "");
            int response = getResponseCodeFromBundle(buyIntentBundle);
            if (response != BILLING_RESPONSE_RESULT_OK) {
                logDebug("Unable to buy item, Error response: " + getResponseDesc(response));
                flagEndAsync();
                result = new IabResult(response, "Unable to buy item");
                if (listener != null) {
                    listener.onPurchaseFinished(result, null);
                }
                return;
            }
            PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
            this.requestCode = requestCode;
            this.purchaseListener = listener;
            this.purchasingItemType = ITEM_TYPE_INAPP;
            act.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            flagEndAsync();
            result = new IabResult(IABHELPER_SEND_INTENT_FAILED, "Failed to send intent.");
            if (listener != null) {
                listener.onPurchaseFinished(result, null);
            }
        }
    }

    /** Queries the user's purchases and, when querySkuDetails is set, the details of the given SKUs. */
    public void queryInventoryAsync(final boolean querySkuDetails, final List<String> moreItemSkus,
                                    final List<String> moreSubsSkus, final QueryInventoryFinishedListener listener)
            throws IabAsyncInProgressException {
        checkNotDisposed();
        checkSetupDone("queryInventory");
        flagStartAsync("refresh inventory");
        final Inventory inv = new Inventory();
        IabResult result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful.");
        try {
            int r = queryPurchases(inv);
            if (r == BILLING_RESPONSE_RESULT_OK && querySkuDetails) {
                r = querySkuDetails(inv, moreItemSkus);
            }
            if (r != BILLING_RESPONSE_RESULT_OK) {
                result = new IabResult(r, "Error refreshing inventory (querying prices of items).");
            }
        } catch (JSONException e) {
            result = new IabResult(IABHELPER_BAD_RESPONSE, "Error parsing JSON response while refreshing inventory.");
        }
        flagEndAsync();
        final IabResult finalResult = result;
        if (!disposed && listener != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onQueryInventoryFinished(finalResult, inv);
                }
            });
        }
    }

    /** Consumes a purchase, so the store no longer reports it as owned. */
    public void consumeAsync(final PurchaseInfo purchase, final OnConsumeFinishedListener listener)
            throws IabAsyncInProgressException {
        checkNotDisposed();
        checkSetupDone("consume");
        flagStartAsync("consume");
        int response = service.consumePurchase(3, context.getPackageName(), purchase.token);
        final IabResult result = response == BILLING_RESPONSE_RESULT_OK
                ? new IabResult(response, "Successful consume of sku " + purchase.sku)
                : new IabResult(response, "Error consuming sku " + purchase.sku);
        flagEndAsync();
        if (!disposed && listener != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onConsumeFinished(purchase, result);
                }
            });
        }
    }

    public int queryPurchases(Inventory inv) throws JSONException {
        Bundle owned = service.getPurchases(3, context.getPackageName(), ITEM_TYPE_INAPP, null);
        int response = getResponseCodeFromBundle(owned);
        if (response != BILLING_RESPONSE_RESULT_OK) {
            return response;
        }
        ArrayList<String> data = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
        ArrayList<String> signatures = owned.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
        for (int i = 0; i < data.size(); i++) {
            inv.addPurchase(new PurchaseInfo(ITEM_TYPE_INAPP, data.get(i), signatures.get(i)));
        }
        return BILLING_RESPONSE_RESULT_OK;
    }

    public int querySkuDetails(Inventory inv, List<String> moreSkus) throws JSONException {
        ArrayList<String> skuList = new ArrayList<>(inv.purchaseMap.keySet());
        if (moreSkus != null) {
            for (String sku : moreSkus) {
                if (!skuList.contains(sku)) {
                    skuList.add(sku);
                }
            }
        }
        if (skuList.isEmpty()) {
            return BILLING_RESPONSE_RESULT_OK;
        }
        Bundle query = new Bundle();
        query.putStringArrayList("ITEM_ID_LIST", skuList);
        Bundle details = service.getSkuDetails(3, context.getPackageName(), ITEM_TYPE_INAPP, query);
        int response = getResponseCodeFromBundle(details);
        if (response != BILLING_RESPONSE_RESULT_OK) {
            return response;
        }
        for (String json : details.getStringArrayList("DETAILS_LIST")) {
            inv.addSkuDetails(new SkuDetails(ITEM_TYPE_INAPP, json));
        }
        return BILLING_RESPONSE_RESULT_OK;
    }

    public int getResponseCodeFromBundle(Bundle b) {
        Object o = b.get("RESPONSE_CODE");
        if (o == null) {
            return BILLING_RESPONSE_RESULT_OK;
        } else if (o instanceof Integer) {
            return (Integer) o;
        } else if (o instanceof Long) {
            return (int) ((Long) o).longValue();
        }
        throw new RuntimeException("Unexpected type for bundle response code: " + o.getClass().getName());
    }

    public synchronized void flagStartAsync(String operation) throws IabAsyncInProgressException {
        if (asyncInProgress) {
            throw new IabAsyncInProgressException("Can't start async operation (" + operation
                    + ") because another async operation (" + asyncOperation + ") is in progress.");
        }
        asyncOperation = operation;
        asyncInProgress = true;
    }

    public synchronized void flagEndAsync() {
        asyncOperation = "";
        asyncInProgress = false;
    }

    public void logDebug(String msg) {
        Log.d("IabHelper", msg);
    }

    /** Text for a billing response code (0..8) or one of the helper's own codes (-1001 and below). */
    public static String getResponseDesc(int code) {
        String[] desc = ("0:OK/1:User Canceled/2:Unknown/3:Billing Unavailable/4:Item unavailable/"
                + "5:Developer Error/6:Error/7:Item Already Owned/8:Item not owned").split("/");
        String[] helperDesc = ("0:OK/-1001:Remote exception during initialization/-1002:Bad response received/"
                + "-1003:Purchase signature verification failed/-1004:Send intent failed/-1005:User cancelled/"
                + "-1006:Unknown purchase response/-1007:Missing token/-1008:Unknown error/"
                + "-1009:Subscriptions not available/-1010:Invalid consumption attempt").split("/");
        if (code <= IABHELPER_ERROR_BASE) {
            int index = IABHELPER_ERROR_BASE - code;
            return index >= 0 && index < helperDesc.length ? helperDesc[index] : code + ":Unknown IAB Helper Error";
        }
        return code >= 0 && code < desc.length ? desc[code] : code + ":Unknown";
    }
}
