/*
 * Robolectric tests of the ad and analytics helpers. They cover AdmobUtil's load and show cycle
 * for a rewarded ad, AppsflyerHelper's forwarding to the AppsFlyerLib singleton, and
 * FirebaseUtil's event logging. Each test first starts the game so that ContextManager holds an
 * activity. Messages to Unity are read back through UnityGame.received, so assertions list every
 * message sent so far, in order.
 */
package com.renvivan.util;

import static org.junit.Assert.assertEquals;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockStatic;
import static org.mockito.Mockito.verify;

import android.content.Context;
import android.util.Log;

import com.appsflyer.AppsFlyerLib;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedStatic;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AdsAnalyticsTest {
    @Before
    public void start() {
        UnityGame.start();
    }

    @Test
    public void rewardedAdIsShownOnceAndReloaded() {
        AdmobUtil.InitAD();
        UnityGame.idle();
        assertEquals(List.of("LoadAdSuccess@"), UnityGame.received());

        // The second ShowAD right after the first adds no second reward: one loaded ad yields one
        // SendReward, and it is gone once shown.
        AdmobUtil.ShowAD();
        AdmobUtil.ShowAD();
        UnityGame.idle();
        assertEquals(List.of("LoadAdSuccess@", "SendReward@"), UnityGame.received());

        AdmobUtil.LoadAD();
        UnityGame.idle();
        // There is no idle after this ShowAD, yet SendReward is already there, so showing an ad
        // that is already loaded reports at once rather than through the looper.
        AdmobUtil.ShowAD();
        assertEquals(List.of("LoadAdSuccess@", "SendReward@", "LoadAdSuccess@", "SendReward@"),
                UnityGame.received());
    }

    @Test
    public void failedLoadLeavesNoAdToShow() throws Exception {
        AdmobUtil.InitAD();
        UnityGame.idle();
        // adUnitId is a private static field; it is set to an empty string so that the next load
        // fails.
        Field adUnitId = AdmobUtil.class.getDeclaredField("adUnitId");
        adUnitId.setAccessible(true);
        Object given = adUnitId.get(null);
        adUnitId.set(null, "");
        try {
            AdmobUtil.LoadAD();
            UnityGame.idle();
            // After a failed load there is no ad, so ShowAD sends nothing and no SendReward
            // follows LoadAdFailed.
            AdmobUtil.ShowAD();
            assertEquals(List.of("LoadAdSuccess@", "LoadAdFailed@"), UnityGame.received());
        } finally {
            // The id is restored in finally so that later tests load with the value InitAD gave.
            adUnitId.set(null, given);
        }
    }

    @Test
    public void appsflyerEventsReachTheSdk() {
        AppsFlyerLib sdk = mock(AppsFlyerLib.class);
        // The static stub of getInstance lasts only inside this block, but the mock keeps the
        // calls it recorded, so the verify calls after the block still see them.
        try (MockedStatic<AppsFlyerLib> lib = mockStatic(AppsFlyerLib.class)) {
            lib.when(AppsFlyerLib::getInstance).thenReturn(sdk);
            AppsflyerHelper.Log("tutorial_done");
            AppsflyerHelper.LogPurchase("4.99");
        }
        Context context = ContextManager.getInstance().current;
        // Log sends the event with null values and the context that ContextManager got from
        // UnityGame.start.
        verify(sdk).logEvent(context, "tutorial_done", null);
        // LogPurchase sends the af_purchase event with the currency fixed to USD and the revenue
        // passed on as the same string it was given.
        verify(sdk).logEvent(context, "af_purchase", Map.of("af_currency", "USD", "af_revenue", "4.99"));
    }

    @Test
    public void firebaseLogsEventsAndDropsRefusedNames() {
        FirebaseUtil.Log("level_up");
        // A name with a space is refused: it leaves an ERROR entry under the FirebaseAnalytics tag
        // instead of a "Logging event" line.
        FirebaseUtil.Log("level up");
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("FirebaseAnalytics");
        assertEquals(2, logs.size());
        assertEquals("Logging event: level_up { }", logs.get(0).msg);
        assertEquals(Log.ERROR, logs.get(1).type);
    }
}
