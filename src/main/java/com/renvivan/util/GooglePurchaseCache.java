/*
 * Holds Purchase objects in one process-wide instance, keyed by purchase token, so that a later
 * call that has only the token can get the purchase back. The flow is store, retrieve by token,
 * then remove. Every access is synchronized on that instance.
 */
package com.renvivan.util;

import com.android.billingclient.api.Purchase;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the purchases sent to Unity by their purchase token until Unity finishes them.
 */
public class GooglePurchaseCache {
    private static GooglePurchaseCache instance = new GooglePurchaseCache();

    public static GooglePurchaseCache GetInstance() {
        return instance;
    }

    private Map<String, Purchase> purchases = new HashMap<>();

    public synchronized void StorePurchase(Purchase purchase)
    {
        // A purchase whose token is already held replaces the older entry.
        purchases.put(purchase.getPurchaseToken(), purchase);
    }

    /**
     * Gives null for a token that is not held.
     */
    public synchronized Purchase RetrievePurchase(String token)
    {
        return purchases.get(token);
    }

    public synchronized void RemovePurchase(Purchase purchase)
    {
        purchases.remove(purchase.getPurchaseToken());
    }
}
