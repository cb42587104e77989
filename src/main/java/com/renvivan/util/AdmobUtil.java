/*
 * Loads and shows a rewarded ad through the Google Mobile Ads SDK and reports each outcome to
 * Unity through ContextManager.SendMessage. InitAD must run first: it takes the current Activity
 * from ContextManager, initializes the SDK, and its completion callback starts the first load.
 * LoadAD and ShowAD post their work to the Activity's UI thread. The static rewardedAd field
 * carries one loaded ad from the load callback to ShowRewardedVideo. Unity receives
 * "LoadAdFailed", "LoadAdSuccess" or "SendReward".
 */
package com.renvivan.util;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.util.Map;

public class AdmobUtil {

    private static String Tag = "AdmobUtil";
    /**
     * Holds the ad from the last successful load until it is shown. Null means nothing is ready,
     * and ShowRewardedVideo then returns without showing anything.
     */
    private static RewardedAd rewardedAd;
    /**
     * Ad unit identifier passed to every RewardedAd.load call.
     */
    private static String adUnitId =
            "YOUR_ADMOB_AD_UNIT_ID";
    /**
     * Set only in InitAD. LoadAD and ShowAD dereference it, so InitAD has to run before either of
     * them.
     */
    private static Activity mainView;

    public static void InitAD()
    {
        mainView = (Activity) ContextManager.getInstance().current;
        // The completion callback logs each adapter's state and only then calls LoadAD, so the
        // first load waits for SDK initialization.
        MobileAds.initialize(mainView, initializationStatus ->
        {
            Log.e(Tag,"onInitializationComplete " + initializationStatus);
            Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
            for (String adapterClass : statusMap.keySet()) {
                AdapterStatus status = statusMap.get(adapterClass);
                Log.d(
                        Tag,
                        String.format(
                                "Adapter name: %s, Description: %s, Latency: %d State: %s",
                                adapterClass,
                                status.getDescription(),
                                status.getLatency(),
                                status.getInitializationState()));
            }
            Log.e(Tag,  MobileAds.getInitializationStatus().toString());
            LoadAD();
        });
    }

    public static void LoadAD()
    {
        Log.e(Tag,"LoadAD");
        // Posted to the Activity's UI thread, so the load starts there whatever thread called
        // LoadAD.
        mainView.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoadRewardedVideo();
            }
        });
    }

    private static void LoadRewardedVideo()
    {
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(mainView, adUnitId, adRequest,
            new RewardedAdLoadCallback(){
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    Log.d(Tag, loadAdError.toString());
                    // Clearing the field here also discards any ad left over from an earlier load,
                    // so ShowAD will not show anything after a failed reload.
                    rewardedAd = null;
                    // Because SendMessage appends "@" and the empty parameter, Unity receives
                    // "LoadAdFailed@".
                    ResponseToUnity("LoadAdFailed");
                    ResponseInfo info = loadAdError.getResponseInfo();
                    if (info != null)
                            PrintResponse(info);
                }
                @Override
                public void onAdLoaded(RewardedAd ad) {
                    rewardedAd = ad;
                    Log.d(Tag, "Ad was loaded.");
                    ResponseToUnity("LoadAdSuccess");
                    ResponseInfo info = ad.getResponseInfo();
                    if (info != null)
                        PrintResponse(info);
                }
            });
    }

    private static void PrintResponse(ResponseInfo info)
    {
        for(AdapterResponseInfo adapterInfo : info.getAdapterResponses())
        {
            Log.d(Tag, "Detail: " + adapterInfo);
        }
    }

    public static void ShowAD()
    {
        Log.e(Tag,"ShowAD");
        mainView.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ShowRewardedVideo();
            }
        });
    }

    private static void ShowRewardedVideo() {
        if (rewardedAd == null) {
            Log.d("TAG", "The rewarded ad wasn't ready yet.");
            return;
        }

        // The callback is set before show, so the show-time events below are caught.
        rewardedAd.setFullScreenContentCallback(
            new FullScreenContentCallback() {
                @Override
                public void onAdShowedFullScreenContent() {
                    Log.d(Tag, "onAdShowedFullScreenContent");
                }
                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    Log.d(Tag, "onAdFailedToShowFullScreenContent");
                    // Each ad is used only once: it is dropped on failure here or on dismissal
                    // below, so another LoadAD must succeed before ShowAD shows anything.
                    rewardedAd = null;
                }
                @Override
                public void onAdDismissedFullScreenContent() {
                    rewardedAd = null;
                    Log.d(Tag, "onAdDismissedFullScreenContent");
                }
            });

        // The reward listener only sends "SendReward@" to Unity. The amount and type read from the
        // item are not forwarded.
        rewardedAd.show(mainView, rewardItem -> {
            Log.d("TAG", "The user earned the reward.");
            int rewardAmount = rewardItem.getAmount();
            String rewardType = rewardItem.getType();
            ResponseToUnity("SendReward");
        });
    }

    private static void ResponseToUnity(String msg)
    {
        ContextManager.SendMessage(msg, "");
    }
}
