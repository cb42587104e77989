// Stand-in for Google Play Billing (a billing service, not rebuilt): a product that the store sells; a subscription carries one offer.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public class ProductDetails {
    final String productId;
    final String productType;

    ProductDetails(String productId, String productType) {
        this.productId = productId;
        this.productType = productType;
    }

    /** Null for a one-time product, as in Play Billing. */
    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        if (!"subs".equals(productType))
            return null;
        // Each subscription gets exactly one offer, whose token is built from its id.
        return Collections.singletonList(new SubscriptionOfferDetails("offer-" + productId));
    }

    public static class SubscriptionOfferDetails {
        private final String offerToken;

        SubscriptionOfferDetails(String offerToken) {
            this.offerToken = offerToken;
        }

        public String getOfferToken() {
            return offerToken;
        }
    }
}
