/*
 * Tests the Google Play purchase path through GooglePayUtil against the billing stub. A request
 * queries the product and launches a flow. The stub answers on the main looper, and Unity gets
 * PayResponse and PayLog messages. Finishing a transaction consumes an inapp purchase but only
 * acknowledges a subscription. The stub's store is static, so each test's leftovers are seen by
 * the tests that run after it.
 */
package com.renvivan.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryPurchasesParams;

import org.junit.After;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** The store's purchases outlive each test: restoring runs before a subscription is left owned. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class BillingTest {
    /**
     * In these tests GEM ends up owned as an "inapp" purchase and MONTH_CARD as a "subs" purchase.
     */
    private static final String GEM = "gem_100";
    private static final String MONTH_CARD = "com.levelinfinite.monthcardiap.v2";

    @Before
    public void start() {
        UnityGame.start();
    }

    /**
     * The pay switch is static in the stub, so it is cleared after each test; otherwise a later
     * test's flow would be paid without calling buy.
     */
    @After
    public void unpaid() {
        BillingClient.setPaymentsGoThrough(false);
    }

    /** Buys a product with payment, returning the token Unity received. */
    private static String buy(String product) {
        BillingClient.setPaymentsGoThrough(true);
        GooglePayUtil.PayRequest("order", product);
        UnityGame.idle();
        List<String> received = UnityGame.received();
        String response = received.get(received.size() - 2);
        assertTrue(response, response.startsWith("PayResponse@" + product + "@"));
        assertEquals("PayLog@" + product, received.get(received.size() - 1));
        return response.substring(("PayResponse@" + product + "@").length());
    }

    /**
     * Asks the store for all purchases of one type and keeps the one with this token. The answer
     * arrives on the looper, so idle must run before found is read; the result is null when
     * nothing matches.
     */
    private static Purchase owned(String type, String token) {
        List<Purchase> found = new ArrayList<>();
        GoogleBillingConnectionManager.GetInstance().GetBillingClient().queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType(type).build(), (result, purchases) -> {
                    for (Purchase purchase : purchases)
                        if (purchase.getPurchaseToken().equals(token))
                            found.add(purchase);
                });
        UnityGame.idle();
        return found.isEmpty() ? null : found.get(0);
    }

    @Test
    public void buyingInappThenFinishingConsumesIt() {
        String token = buy(GEM);
        // Only the two messages from buy were sent, so nothing else reached Unity during the
        // purchase.
        assertEquals(2, UnityGame.received().size());
        assertNotNull(owned("inapp", token));

        // Finishing an inapp purchase consumes it, so the store no longer lists the token.
        GooglePayUtil.OnTransactionSuccess(token);
        UnityGame.idle();
        assertNull(owned("inapp", token));

        // Finishing the same token again finds nothing held for it, and the last log entry under
        // GoogleBillingHelper.TAG reports the failed retrieval.
        GooglePayUtil.OnTransactionSuccess(token);
        UnityGame.idle();
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(GoogleBillingHelper.TAG);
        assertEquals("RetrievePurchase failed " + token, logs.get(logs.size() - 1).msg);
    }

    @Test
    public void buyingUnpaidFails() {
        // Without buy the store answers USER_CANCELED, and Unity gets only a PAY_FAILED response,
        // with no PayLog.
        GooglePayUtil.PayRequest("order", GEM);
        UnityGame.idle();
        assertEquals(List.of("PayResponse@PAY_FAILED"), UnityGame.received());
    }

    @Test
    public void failedRequestsTellUnity() {
        GooglePayUtil.PayRequest("order", GEM);
        shadowOf(Looper.getMainLooper()).runOneTask(); // the product query answers and the flow launches
        // A new request, for no such product, begins before the first flow's update arrives,
        // which is then no longer this app's flow and is dropped.
        GooglePayUtil.PayRequest("order", "");
        UnityGame.idle();
        assertEquals(List.of("PayResponse@PAY_FAILED"), UnityGame.received());

        // Once the connection is stopped the request fails at once: the second PAY_FAILED is there
        // without any idle.
        GoogleBillingConnectionManager.GetInstance().StopConn();
        GooglePayUtil.PayRequest("order", GEM);
        assertEquals(List.of("PayResponse@PAY_FAILED", "PayResponse@PAY_FAILED"), UnityGame.received());
    }

    /**
     * In name order this runs after the inapp test has consumed its gem and the failing tests have
     * bought nothing, so the store starts empty here.
     */
    @Test
    public void restoringResendsEveryOwnedPurchase() {
        GooglePayUtil.CompleteTransactions();
        UnityGame.idle();
        assertEquals(List.of(), UnityGame.received());

        String gem = buy(GEM);
        String card = buy(MONTH_CARD);
        // Clearing the log drops the messages from buy, so received holds only what restoring
        // sent: the inapp purchase first, then the subscription.
        ShadowLog.reset();
        GooglePayUtil.CompleteTransactions();
        UnityGame.idle();
        assertEquals(List.of("PayResponse@" + GEM + "@" + gem, "PayResponse@" + MONTH_CARD + "@" + card),
                UnityGame.received());
    }

    @Test
    public void subscriptionIsAcknowledgedNotConsumed() {
        String token = buy(MONTH_CARD);
        assertNotNull(owned("subs", token));

        // Finishing a subscription only acknowledges it: it stays owned, now with isAcknowledged
        // true.
        GooglePayUtil.OnTransactionSuccess(token);
        UnityGame.idle();
        assertTrue(owned("subs", token).isAcknowledged());
    }
}
