/*
 * Test helper that launches UnityPlayerActivity through its lifecycle and hands it to
 * ContextManager. It drains the main looper, on which the billing stub answers, and reads Unity's
 * messages back from the log.
 */
package com.renvivan.util;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.unity3d.player.UnityPlayerActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** Starts the game as Android and Unity do, and reads what Unity received. */
public class UnityGame {
    public static Activity start() {
        // setup runs the activity through create, start and resume. Its content view is then
        // handed to ContextManager with it.
        Activity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        ContextManager.getInstance().Init(activity, activity.findViewById(android.R.id.content));
        // Idling here lets work posted during Init, such as the stub's billing connection, finish
        // before a test goes on.
        idle();
        return activity;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Every message sent to Unity so far, in order. */
    public static List<String> received() {
        // The log entries under ContextManager.TAG are taken as the messages sent to Unity, in the
        // order they were logged.
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(ContextManager.TAG))
            messages.add(item.msg);
        return messages;
    }
}
