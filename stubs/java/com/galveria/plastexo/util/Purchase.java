package com.galveria.plastexo.util;

/**
 * Stand-in for the store's in-app billing (not available here): one owned item. Only a test
 * makes one, through IabHelper.addOwnedPurchaseForTest.
 */
public class Purchase {
    private final String sku;

    Purchase(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }

    /** 0 is the store's "purchased" state. */
    public int getPurchaseState() {
        return 0;
    }
}
