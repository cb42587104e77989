// Small working replacement for Firebase Analytics: logs each event with its parameters through
// android.util.Log, and drops with an error log an event name that Analytics refuses.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class FirebaseAnalytics {
    private static final String TAG = "FirebaseAnalytics";
    private static FirebaseAnalytics instance;

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null)
            instance = new FirebaseAnalytics();
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        // Unlike Firebase, reserved prefixes such as firebase_ pass this check; events are only
        // logged, never sent.
        if (name == null || !name.matches("[A-Za-z][A-Za-z0-9_]{0,39}")) {
            Log.e(TAG, "Event name is invalid, event dropped: " + name);
            return;
        }
        StringBuilder text = new StringBuilder("Logging event: " + name + " {");
        if (params != null)
            for (String key : params.keySet())
                text.append(' ').append(key).append('=').append(params.get(key));
        Log.i(TAG, text.append(" }").toString());
    }
}
