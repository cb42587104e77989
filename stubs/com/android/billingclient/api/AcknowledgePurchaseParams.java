// Stand-in for Google Play Billing (a billing service, not rebuilt): names the purchase, by its token, that a call is about.
// It is its own builder.
package com.android.billingclient.api;

public class AcknowledgePurchaseParams {
    String purchaseToken;

    public static AcknowledgePurchaseParams newBuilder() {
        return new AcknowledgePurchaseParams();
    }

    public AcknowledgePurchaseParams setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
        return this;
    }

    /**
     * This returns the same object and never checks the token, while Play Billing's build throws
     * IllegalArgumentException when no token was set.
     */
    public AcknowledgePurchaseParams build() {
        return this;
    }
}
