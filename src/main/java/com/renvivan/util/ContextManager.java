/*
 * Singleton that holds the app's Context and View for the other helpers, and the single channel
 * for messages to Unity.
 */
package com.renvivan.util;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.unity3d.player.UnityPlayer;

public class ContextManager {
    public static final String TAG = "ContextManager";
    private static ContextManager instance = new ContextManager();

    public static ContextManager getInstance() {
        return instance;
    }
    public Context current;
    public View mainView;

    /**
     * Init must run before the other helpers, which read current. It stores current before
     * building billing and starting AppsFlyer because both of those read it.
     */
    public void Init(Context current, View mainView)
    {
        this.current = current;
        this.mainView = mainView;
        GoogleBillingConnectionManager.GetInstance().CreateConn();
        AppsflyerHelper.Start();
    }

    public static void SendMessage(String cmd, String param)
    {
        // For example, cmd "PayLog" with param "abc" becomes "PayLog@abc", delivered to the
        // "Receive" method of Unity's "MessageHandler" object.
        String msg = cmd + "@" + param;
        Log.e(TAG, msg);
        UnityPlayer.UnitySendMessage("MessageHandler", "Receive", msg);
    }
}
