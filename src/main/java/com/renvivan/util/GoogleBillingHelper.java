/*
 * Drives the Play purchase flow. QuerySkuDetails looks up the product, and LaunchBillingFlow opens
 * the purchase screen. The resulting purchases reach NotifyServer through the connection manager's
 * listener; NotifyServer caches each one and sends Unity a PayResponse. When Unity answers through
 * OnTransactionSuccess, ConsumePurchases takes the purchase from the cache and either consumes it
 * (one-time) or acknowledges it (subscription), removing it from the cache on success.
 * QueryPurchases replays purchases the account already owns through the same NotifyServer path.
 * Failures reach Unity as PayFailed.
 */
package com.renvivan.util;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoogleBillingHelper {

    public static final String TAG = "GoogleBillingHelper";
    private static Map<String, Purchase> purchaseList = new HashMap<>();

    /**
     * Queries purchases of one type ("inapp" or "subs") that the account already owns. On an OK
     * result every returned purchase goes through NotifyServer, so Unity sees it again as a
     * PayResponse; other result codes are only logged.
     */
    public static void QueryPurchases(String productType)
    {
        PurchasesResponseListener responseListener = (billingResult, purchases) ->
        {
            Log.d(TAG, "onQueryPurchasesResponse size " + purchases.size());
            Log.d(TAG, "onQueryPurchasesResponse code " + billingResult.getResponseCode());
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK)
                NotifyServer(purchases);
        };
        GoogleBillingConnectionManager.GetInstance().GetBillingClient().queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType(productType).build(), responseListener);
    }

    public static void QuerySkuDetails(String productType, String productId) {
        // Clearing the flag first means the connection listener ignores purchase updates that
        // arrive before this new flow has launched.
        GoogleBillingConnectionManager.GetInstance().purchaseStarted = false;
        if (!GoogleBillingConnectionManager.GetInstance().IsReady()) {
            Log.e(TAG, "onQuerySkuDetailsAsync 查询商品失败");
            // If the client is not ready, no query is made and Unity gets the failure straight
            // away.
            GooglePayUtil.PayFailed();
            return;
        }

        BillingClient billingClient = GoogleBillingConnectionManager.GetInstance().GetBillingClient();

        List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
        productList.add(QueryProductDetailsParams.Product.newBuilder().setProductId(productId).setProductType(productType).build());

        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder().setProductList(productList).build();
        billingClient.queryProductDetailsAsync(params, (billingResult, productDetailsList) ->
        {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                // An empty list means no such product, which Unity hears as PayFailed.
                if (null != productDetailsList && productDetailsList.size() != 0) {
                    // Only the first detail is launched; the query asked for a single product.
                    LaunchBillingFlow(productDetailsList.get(0));
                } else {
                    Log.e(TAG, "没有查询到相关产品~~~~");
                    GooglePayUtil.PayFailed();
                }
            } else {
                GooglePayUtil.PayFailed();
                Log.e(TAG ,"code : " + billingResult.getResponseCode() + " message : " +
                        billingResult.getDebugMessage());
            }
        });
    }

    /**
     * Builds one ProductDetailsParams and opens the purchase screen on ContextManager's current
     * Context, which must be an Activity. A null detail returns without telling Unity anything.
     */
    public static void LaunchBillingFlow(ProductDetails skuDetail)
    {
        if(skuDetail == null)
            return;

        List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = new ArrayList<>();
        // Only the first subscription offer is used: for a product with offers A and B, A's token
        // is sent.
        List<ProductDetails.SubscriptionOfferDetails> offers = skuDetail.getSubscriptionOfferDetails();
        String offerToken = "";
        if (offers != null && offers.size() > 0)
            offerToken = offers.get(0).getOfferToken();

        // Subscriptions need an offer token; one-time products have none
        if (offerToken.length() > 0)
            productDetailsParamsList.add(
                    BillingFlowParams.ProductDetailsParams.newBuilder()
                            .setProductDetails(skuDetail)
                            .setOfferToken(offerToken)
                            .build()
            );
        else
            productDetailsParamsList.add(
                    BillingFlowParams.ProductDetailsParams.newBuilder()
                            .setProductDetails(skuDetail)
                            .build()
            );

        BillingFlowParams flowParams =BillingFlowParams.newBuilder().setProductDetailsParamsList(productDetailsParamsList).build();
        BillingResult billingResult = GoogleBillingConnectionManager.GetInstance().GetBillingClient().launchBillingFlow((Activity)ContextManager.getInstance().current,flowParams);
        int responseCode = billingResult.getResponseCode();

        // OK only means the screen opened. The purchase itself arrives later through the
        // connection manager's listener, which forwards it only because purchaseStarted is set
        // here.
        if (responseCode == BillingClient.BillingResponseCode.OK)
        {
            Log.d(TAG, "LaunchBillingFlow OK");
            GoogleBillingConnectionManager.GetInstance().purchaseStarted = true;
        } else {
            GooglePayUtil.PayFailed();
            Log.e(TAG, "消费失败 code : " + responseCode);
        }
    }

    public static void NotifyServer(List<Purchase> purchases)
    {
        // Null counts as a failure, while an empty list sends nothing at all.
        if (purchases == null)
        {
            GooglePayUtil.PayFailed();
            return;
        }
        for (Purchase purchase : purchases)
        {
            Log.e(TAG, purchase.toString());
            // The purchase is cached before Unity is told, so it is already there when Unity
            // answers through OnTransactionSuccess and ConsumePurchases looks it up.
            GooglePurchaseCache.GetInstance().StorePurchase(purchase);
            // The purchase token, not the order id, is what Unity receives: a purchase of product
            // p with token t arrives as "PayResponse@p@t".
            String orderId = purchase.getPurchaseToken();
            GooglePayUtil.PayResponse(purchase.getProducts().get(0), orderId);
        }
    }

    /**
     * Sends one PayLog message per purchase, naming its first product. Unlike NotifyServer, it
     * stays silent on null.
     */
    public static void PayLog(List<Purchase> purchases)
    {
        if (purchases == null)
            return;
        for (Purchase purchase : purchases)
        {
            GooglePayUtil.PayLog(purchase.getProducts().get(0));
        }
    }

    public static void ConsumePurchases(String orderId)
    {
        // A purchase missing from the cache is logged and dropped, with no message to Unity.
        Purchase lastPurchase = GooglePurchaseCache.GetInstance().RetrievePurchase(orderId);
        if (lastPurchase == null) {
            Log.e(TAG, "RetrievePurchase failed " + orderId);
            return;
        }

        // The first product id decides the path: the subscription codes listed in
        // GooglePayUtil.IsSubs are acknowledged, and anything else is consumed.
        boolean isSubs = GooglePayUtil.IsSubs(lastPurchase.getProducts().get(0));
        if(isSubs)
            ConsumeSubsPurchase(lastPurchase);
        else
            ConsumeInAppPurchase(lastPurchase);
    }

    public static void ConsumeInAppPurchase(Purchase lastPurchase)
    {
        // When the client is not ready this returns with no message to Unity, and the purchase
        // stays cached.
        if (!GoogleBillingConnectionManager.GetInstance().IsReady())
            return;

        ConsumeParams consumeParams =
                ConsumeParams.newBuilder()
                        .setPurchaseToken(lastPurchase.getPurchaseToken())
                        .build();
        ConsumeResponseListener listener = (billingResult, outToken) ->
        {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                // The cache entry is removed only after a successful consume, so after a failure
                // it remains for a later attempt.
                GooglePurchaseCache.GetInstance().RemovePurchase(lastPurchase);
                Log.d(TAG, "消耗商品成功 " + lastPurchase.getOriginalJson());
            } else {
                Log.e(TAG,"消费失败 code : " + billingResult.getResponseCode() + " message : " + billingResult.getDebugMessage());
                GooglePayUtil.PayFailed();
            }
        };
        GoogleBillingConnectionManager.GetInstance().GetBillingClient().consumeAsync(consumeParams, listener);
    }

    public static void ConsumeSubsPurchase(Purchase lastPurchase)
    {
        // As with one-time products, a client that is not ready means a silent return with the
        // purchase still cached.
        if (!GoogleBillingConnectionManager.GetInstance().IsReady())
            return;

        AcknowledgePurchaseResponseListener listener = billingResult ->
        {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                GooglePurchaseCache.GetInstance().RemovePurchase(lastPurchase);
                Log.d(TAG, "消耗商品成功 " + lastPurchase.getOriginalJson());
            } else {
                Log.e(TAG,"消费失败 code : " + billingResult.getResponseCode() + " message : " + billingResult.getDebugMessage());
                GooglePayUtil.PayFailed();
            }
        };

        // Only a completed purchase that is not yet acknowledged gets acknowledged. Pending or
        // already acknowledged purchases get no call and no callback, and they stay in the cache.
        if (lastPurchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            if (!lastPurchase.isAcknowledged()) {
                AcknowledgePurchaseParams acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(lastPurchase.getPurchaseToken())
                                .build();
                GoogleBillingConnectionManager.GetInstance().GetBillingClient().acknowledgePurchase(acknowledgePurchaseParams, listener);
            }
        }
    }
}
