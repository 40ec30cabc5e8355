package com.galveria.plastexo.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the store's in-app billing (not available here): the items the user owns.
 * It is empty unless a test gave a purchase through IabHelper.addOwnedPurchaseForTest.
 */
public class Inventory {
    private final Map<String, Purchase> purchases = new HashMap<>();

    Inventory(Iterable<String> ownedSkus) {
        for (String sku : ownedSkus) {
            purchases.put(sku, new Purchase(sku));
        }
    }

    public boolean hasPurchase(String sku) {
        return purchases.containsKey(sku);
    }

    public Purchase getPurchase(String sku) {
        return purchases.get(sku);
    }
}
