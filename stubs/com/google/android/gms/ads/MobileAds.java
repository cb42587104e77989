// Stand-in for Google Mobile Ads (an ad service, not rebuilt): initialises at once, with one ready adapter, and answers on the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Collections;

public class MobileAds {
    private static InitializationStatus status;

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // Reports one ready adapter at once, unlike the real SDK, which reports its actual
        // adapters.
        status = new InitializationStatus(Collections.singletonMap("StandInAdapter",
                new AdapterStatus(AdapterStatus.State.READY, "stand-in adapter", 0)));
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(status));
    }

    public static InitializationStatus getInitializationStatus() {
        return status;
    }
}
