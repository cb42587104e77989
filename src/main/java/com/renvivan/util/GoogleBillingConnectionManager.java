/*
 * Singleton that owns the Play Billing client used by GoogleBillingHelper. CreateConn builds the
 * client with pending one-time purchases enabled and a purchases-updated listener, then connects.
 * The listener forwards purchases to GoogleBillingHelper only while purchaseStarted is set. When
 * the service disconnects, the client is torn down and rebuilt 200 ms later.
 */
package com.renvivan.util;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.PurchasesUpdatedListener;

public class GoogleBillingConnectionManager {
    public final static String TAG = "GoogleBillingConnectionManager";
    private static GoogleBillingConnectionManager instance = new GoogleBillingConnectionManager();

    public static GoogleBillingConnectionManager GetInstance() {
        return instance;
    }

    private BillingClient billingClient;

    /**
     * Gates the purchases-updated listener. LaunchBillingFlow sets it after a successful launch
     * and QuerySkuDetails clears it, so updates outside a launched flow are not forwarded.
     */
    public boolean purchaseStarted = false;

    public BillingClient GetBillingClient()
    {
        return billingClient;
    }

    public void CreateConn()
    {
        Context current = ContextManager.getInstance().current;

        PurchasesUpdatedListener purchasesUpdatedListener = (billingResult, purchases) ->
        {
            Log.e(TAG, "purchasesUpdatedListener");
            if(purchaseStarted)
            {
                GoogleBillingHelper.NotifyServer(purchases);
                GoogleBillingHelper.PayLog(purchases);
            }
        };

        PendingPurchasesParams.Builder pendingPurchasesParams = PendingPurchasesParams.newBuilder();
        pendingPurchasesParams.enableOneTimeProducts();

        billingClient = BillingClient.newBuilder(current)
                .enablePendingPurchases(pendingPurchasesParams.build())
                .setListener(purchasesUpdatedListener).build();

        StartConn();
    }

    public boolean IsReady() {
        // Logs when the client is not ready, then returns true only if a client exists and reports
        // itself connected.
        if(billingClient == null || !billingClient.isReady()) {
            Log.e(TAG, "is not ready");
        }
        return billingClient != null && billingClient.isReady();
    }

    public void StopConn()
    {
        if(billingClient != null)
        {
            billingClient.endConnection();
            // Nulling the field makes IsReady return false until CreateConn builds a new client.
            billingClient = null;
        }
    }

    private void StartConn()
    {
        billingClient.startConnection(new BillingClientStateListener()
        {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult)
            {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK)
                {
                    Log.e(TAG, "连接成功，可以开始操作了~~~");
                }
            }

            @Override
            public void onBillingServiceDisconnected()
            {
                Log.e(TAG, "连接失败");
                // Rebuild the client shortly after losing the connection
                new Handler().postDelayed(() ->
                {
                    Log.e(TAG, "重新连接");
                    // StopConn ends and drops the old client before CreateConn replaces it and
                    // starts a new connection.
                    StopConn();
                    CreateConn();
                }, 200);
            }
        });
    }
}
