/*
 * Logs an analytics event named by cmd, with an empty parameter bundle, through the Context held
 * by ContextManager.
 */
package com.renvivan.util;

import android.os.Bundle;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;

public class FirebaseUtil {
    public static void Log(String cmd)
    {
        Log.e("FirebaseUtil", cmd);
        Bundle bundle = new Bundle();
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(ContextManager.getInstance().current);
        mFirebaseAnalytics.logEvent(cmd, bundle);
    }
}
