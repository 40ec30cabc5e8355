package com.galveria.plastexo.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the store's in-app billing helper (the store is not available here). It answers
 * unpaid: setup succeeds with nothing owned, every purchase fails as "Billing Unavailable" and the
 * inventory is empty. Only a test's own call to addOwnedPurchaseForTest puts an item in it.
 */
public class IabHelper {
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;

    private static final String[] RESPONSE_DESC = {"0:OK", "1:User Canceled", "2:Unknown",
            "3:Billing Unavailable", "4:Item unavailable", "5:Developer Error", "6:Error",
            "7:Item Already Owned", "8:Item not owned"};

    private static final List<String> ownedForTest = new ArrayList<>();

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    public IabHelper(Context context, String base64PublicKey) {
    }

    /** For tests only: the store reports the user owns this item. Null clears all given items. */
    public static void addOwnedPurchaseForTest(String sku) {
        if (sku == null) {
            ownedForTest.clear();
        } else {
            ownedForTest.add(sku);
        }
    }

    public static String getResponseDesc(int code) {
        return code >= 0 && code < RESPONSE_DESC.length ? RESPONSE_DESC[code] : code + ":Unknown";
    }

    public void startSetup(OnIabSetupFinishedListener listener) {
        listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
    }

    public void launchPurchaseFlow(Activity act, String sku, int requestCode,
                                   OnIabPurchaseFinishedListener listener, String extraData) {
        listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
                "Unable to buy item"), null);
    }

    public void queryInventoryAsync(boolean querySkuDetails, QueryInventoryFinishedListener listener) {
        listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK,
                "Inventory refresh successful."), new Inventory(ownedForTest));
    }

    /** No purchase flow ever waits for an activity result here. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void dispose() {
    }
}
