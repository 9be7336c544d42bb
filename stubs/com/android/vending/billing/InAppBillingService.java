package com.android.vending.billing;

import android.os.Bundle;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for Google Play's in-app billing v3 service (the IInAppBillingService that IabHelper
 * binds). Same calls and bundle keys as the AIDL interface. The store's product catalogue comes from
 * the JSON file named by the system property eyedpro.billing.products (an array of objects with
 * productId, title, description, price) or from addProduct. Nobody can pay here: a buy request
 * answers USER_CANCELED, so a purchase exists only when a test's own call adds one (addPurchase).
 */
public class InAppBillingService {
    public static final int RESULT_OK = 0;
    public static final int RESULT_USER_CANCELED = 1;
    public static final int RESULT_BILLING_UNAVAILABLE = 3;
    public static final int RESULT_ITEM_NOT_OWNED = 8;

    private static final Map<String, JSONObject> products = new LinkedHashMap<>();
    private static final Map<String, JSONObject> purchases = new LinkedHashMap<>();
    private static String productsFile;

    /** Adds one product to the store's catalogue. */
    public static synchronized void addProduct(String sku, String title, String description, String price) {
        try {
            products.put(sku, new JSONObject().put("productId", sku).put("type", "inapp")
                    .put("title", title).put("description", description).put("price", price));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** A test's own purchase: the store then reports sku as owned by packageName. */
    public static synchronized void addPurchase(String packageName, String sku) {
        try {
            long now = System.currentTimeMillis();
            purchases.put(sku, new JSONObject().put("orderId", "GPA.local-" + now).put("packageName", packageName)
                    .put("productId", sku).put("purchaseTime", now).put("purchaseState", 0)
                    .put("developerPayload", "").put("purchaseToken", "token-" + sku + "-" + now));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** Empties the catalogue and the purchases (between tests). */
    public static synchronized void reset() {
        products.clear();
        purchases.clear();
        productsFile = null;
    }

    private static synchronized void loadProducts() {
        String file = System.getProperty("eyedpro.billing.products");
        if (file == null || file.equals(productsFile)) {
            return;
        }
        productsFile = file;
        try {
            JSONArray list = new JSONArray(new String(Files.readAllBytes(new File(file).toPath()), StandardCharsets.UTF_8));
            for (int i = 0; i < list.length(); i++) {
                JSONObject p = list.getJSONObject(i);
                addProduct(p.getString("productId"), p.optString("title"), p.optString("description"), p.optString("price"));
            }
        } catch (Exception e) {
            System.err.println("billing stand-in: cannot read products file " + file + ": " + e);
        }
    }

    public int isBillingSupported(int apiVersion, String packageName, String type) {
        return apiVersion >= 3 && "inapp".equals(type) ? RESULT_OK : RESULT_BILLING_UNAVAILABLE;
    }

    public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
        loadProducts();
        Bundle out = new Bundle();
        ArrayList<String> details = new ArrayList<>();
        synchronized (InAppBillingService.class) {
            for (String sku : skusBundle.getStringArrayList("ITEM_ID_LIST")) {
                JSONObject p = products.get(sku);
                if (p != null && "inapp".equals(type)) {
                    details.add(p.toString());
                }
            }
        }
        out.putInt("RESPONSE_CODE", RESULT_OK);
        out.putStringArrayList("DETAILS_LIST", details);
        return out;
    }

    /** Nobody pays at this store: the flow ends as cancelled, with no buy intent. */
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        Bundle out = new Bundle();
        out.putInt("RESPONSE_CODE", RESULT_USER_CANCELED);
        return out;
    }

    public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        Bundle out = new Bundle();
        ArrayList<String> skus = new ArrayList<>();
        ArrayList<String> data = new ArrayList<>();
        ArrayList<String> signatures = new ArrayList<>();
        synchronized (InAppBillingService.class) {
            for (JSONObject p : purchases.values()) {
                if (packageName.equals(p.optString("packageName")) && "inapp".equals(type)) {
                    skus.add(p.optString("productId"));
                    data.add(p.toString());
                    // The stand-in store holds no signing key.
                    signatures.add("");
                }
            }
        }
        out.putInt("RESPONSE_CODE", RESULT_OK);
        out.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", skus);
        out.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
        out.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
        return out;
    }

    public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        synchronized (InAppBillingService.class) {
            for (Map.Entry<String, JSONObject> e : purchases.entrySet()) {
                if (purchaseToken != null && purchaseToken.equals(e.getValue().optString("purchaseToken"))) {
                    purchases.remove(e.getKey());
                    return RESULT_OK;
                }
            }
        }
        return RESULT_ITEM_NOT_OWNED;
    }
}
