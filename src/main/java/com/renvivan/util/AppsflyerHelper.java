/*
 * Sends attribution events to the AppsFlyer SDK using the Context held by ContextManager, so
 * ContextManager must already hold it. Start initializes the SDK and starts tracking, Log records
 * a named event with no values, and LogPurchase records a purchase event.
 */
package com.renvivan.util;

import android.content.Context;

import com.appsflyer.AFInAppEventParameterName;
import com.appsflyer.AFInAppEventType;
import com.appsflyer.AppsFlyerLib;

import java.util.HashMap;
import java.util.Map;

public class AppsflyerHelper {
    public static void Start()
    {
        Context current = ContextManager.getInstance().current;
        AppsFlyerLib.getInstance().init("YOUR_APPSFLYER_DEV_KEY", null, current);
        AppsFlyerLib.getInstance().start(current);
    }

    public static void Log(String eventName)
    {
        Context current = ContextManager.getInstance().current;
        AppsFlyerLib.getInstance().logEvent(current, eventName, null);
    }

    public static void LogPurchase(String amount)
    {
        Context current = ContextManager.getInstance().current;
        Map<String, Object> eventValues = new HashMap<String, Object>();
        eventValues.put(AFInAppEventParameterName.CURRENCY, "USD");
        // The revenue is passed on as the caller's string, unchanged, and always paired with USD
        // as the currency.
        eventValues.put(AFInAppEventParameterName.REVENUE, amount);
        AppsFlyerLib.getInstance().logEvent(current, AFInAppEventType.PURCHASE, eventValues);
    }
}
