// Stand-in for Google Play Billing (a billing service, not rebuilt): a client of a store that
// answers every call on the main looper. The store answers unpaid: a purchase flow ends
// USER_CANCELED until a test's own call to setPaymentsGoThrough(true).
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BillingClient {
    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_NOT_OWNED = 8;
    }

    private static boolean paymentsGoThrough = false;
    /** What the store owns, by purchase token; it outlives every client. */
    private static final Map<String, Purchase> owned = new LinkedHashMap<>();

    /** Only a test calls this: with true, the purchase flows that follow are paid. */
    public static void setPaymentsGoThrough(boolean goThrough) {
        paymentsGoThrough = goThrough;
    }

    private final PurchasesUpdatedListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean ready = false;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /**
     * The context is ignored, and build checks neither the listener nor pending purchases; Play
     * Billing's build throws IllegalArgumentException when either is missing.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder enablePendingPurchases(PendingPurchasesParams params) {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    private static BillingResult result(int code) {
        return new BillingResult(code, code == BillingResponseCode.OK ? "" : "response code " + code);
    }

    /**
     * Setup always succeeds and no disconnect is ever reported. Readiness is never checked either,
     * so later calls answer as if connected even after endConnection.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        main.post(() -> {
            ready = true;
            stateListener.onBillingSetupFinished(result(BillingResponseCode.OK));
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void endConnection() {
        ready = false;
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener detailsListener) {
        List<ProductDetails> details = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.productList)
            if (product.productId != null && !product.productId.isEmpty())
                details.add(new ProductDetails(product.productId, product.productType));
        main.post(() -> detailsListener.onProductDetailsResponse(result(BillingResponseCode.OK), details));
    }

    /**
     * No purchase screen is shown and only the first product is used; the returned OK only means
     * the flow started.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        ProductDetails product = params.productDetailsParamsList.get(0).productDetails;
        main.post(() -> {
            if (!paymentsGoThrough) {
                listener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null);
                return;
            }
            Purchase purchase = new Purchase(product.productId, product.productType, UUID.randomUUID().toString());
            owned.put(purchase.getPurchaseToken(), purchase);
            List<Purchase> purchases = new ArrayList<>();
            purchases.add(purchase);
            listener.onPurchasesUpdated(result(BillingResponseCode.OK), purchases);
        });
        return result(BillingResponseCode.OK);
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
        List<Purchase> purchases = new ArrayList<>();
        for (Purchase purchase : owned.values())
            if (purchase.productType.equals(params.productType))
                purchases.add(purchase);
        main.post(() -> responseListener.onQueryPurchasesResponse(result(BillingResponseCode.OK), purchases));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
        String token = params.purchaseToken;
        int code = owned.remove(token) != null ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED;
        main.post(() -> responseListener.onConsumeResponse(result(code), token));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        Purchase purchase = owned.get(params.purchaseToken);
        if (purchase != null)
            purchase.acknowledged = true;
        int code = purchase != null ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED;
        main.post(() -> responseListener.onAcknowledgePurchaseResponse(result(code)));
    }
}
