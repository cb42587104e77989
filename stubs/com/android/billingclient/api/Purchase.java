// Stand-in for Google Play Billing (a billing service, not rebuilt): a purchase of one product, known by its token.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public class Purchase {
    public static final class PurchaseState {
        public static final int PURCHASED = 1;
    }

    final String productId;
    final String productType;
    private final String purchaseToken;
    boolean acknowledged;

    Purchase(String productId, String productType, String purchaseToken) {
        this.productId = productId;
        this.productType = productType;
        this.purchaseToken = purchaseToken;
    }

    public List<String> getProducts() {
        return Collections.singletonList(productId);
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    /**
     * Always PURCHASED: this stub never has a pending purchase.
     */
    public int getPurchaseState() {
        return PurchaseState.PURCHASED;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    /**
     * Only the product id and token, where Play Billing's JSON holds more fields.
     */
    public String getOriginalJson() {
        return "{\"productId\":\"" + productId + "\",\"purchaseToken\":\"" + purchaseToken + "\"}";
    }

    @Override
    public String toString() {
        return "Purchase. Json: " + getOriginalJson();
    }
}
