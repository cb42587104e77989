/*
 * Entry points for Unity's purchase calls and the messages sent back to it. PayRequest starts a
 * purchase, OnTransactionSuccess finishes one, and CompleteTransactions replays owned purchases of
 * both product types. Results go to Unity through ContextManager.SendMessage.
 */
package com.renvivan.util;

import android.util.Log;

public class GooglePayUtil {

    public static final String TAG = "GooglePayUtil";

    public static void PayResponse(String productId, String orderId)
    {
        // With SendMessage's separator, Unity receives "PayResponse@<productId>@<orderId>",
        // whereas PayFailed's "PayResponse@PAY_FAILED" has one field fewer.
        ContextManager.SendMessage("PayResponse@" + productId, orderId);
    }

    public static void PayLog(String productId)
    {
        ContextManager.SendMessage("PayLog", productId);
    }

    public static void PayFailed()
    {
        ContextManager.SendMessage("PayResponse", "PAY_FAILED");
    }

    public static void CompleteTransactions()
    {
        Log.d(TAG, "CompleteTransactions");
        GoogleBillingHelper.QueryPurchases("inapp");
        GoogleBillingHelper.QueryPurchases("subs");
    }

    public static void OnTransactionSuccess(String orderId)
    {
        Log.d(TAG, "OnTransactionSuccess " + orderId);
        GoogleBillingHelper.ConsumePurchases(orderId);
    }

    public static void PayRequest(String orderId, String productCode)
    {
        Log.d(TAG, "PayRequest " + productCode);
        String productType = "inapp";
        // The product type comes only from the product code, because QuerySkuDetails needs it to
        // look the product up.
        if(IsSubs(productCode))
            productType = "subs";

        GoogleBillingHelper.QuerySkuDetails(productType, productCode);
    }

    public static boolean IsSubs(String productCode)
    {
        // Exact, case-sensitive match against two product codes; every other code is treated as a
        // one-time product.
        return productCode.equals("com.levelinfinite.monthcardiap.v2")
                || productCode.equals("com.levelinfinite.seasoncardiap.v2");
    }

}
