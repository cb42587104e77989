/*
 * Static helpers for an Android app hosted by Unity. Most methods reach the current activity
 * through getActivity, which reads UnityPlayer's static currentActivity field by reflection and
 * caches it in unity_activity. Others read device facts without the activity: the CPU hardware
 * name from /proc/cpuinfo, the default locale, the SDK level and whether a HUAWEI device reports
 * the harmony brand. If the reflective lookup fails or finds no activity, the cache stays null,
 * getActivity returns null and the next call tries the lookup again.
 */
package com.zenbevio.lflib;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Process;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Locale;

public class LfAndroidUtil {

    /**
     * Once set to a non-null activity it is never reset, so later calls keep returning that first
     * activity.
     */
    private static Activity unity_activity;
    private static Activity getActivity()
    {
        if (LfAndroidUtil.unity_activity == null)
        {
            try
            {
                Class<?> classtype = Class.forName("com.unity3d.player.UnityPlayer");
                Field f = classtype.getDeclaredField("currentActivity");

                // For a static field, the object passed to get is ignored. Each catch only prints
                // the error and leaves the cache null.
                LfAndroidUtil.unity_activity = (Activity)f.get(classtype);
            } catch (ClassNotFoundException e) {
                System.out.println(e);
            } catch (IllegalAccessException e) {
                System.out.println(e);
            } catch (NoSuchFieldException e) {
                System.out.println(e);
            }
        }

        return LfAndroidUtil.unity_activity;
    }

    public static void CheckFitOppo()
    {
        Context context = LfAndroidUtil.getActivity().getApplicationContext();
        // The window changes below run only when the system reports this feature.
        boolean isOppo = context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");

        System.out.println("is oppo : " + isOppo);

        if(isOppo)
        {
            // Window changes are posted to the UI thread, so this method returns before they are
            // applied.
            LfAndroidUtil.getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    Window window = LfAndroidUtil.getActivity().getWindow();
                    View decorView = window.getDecorView();
                    // Layout stable plus fullscreen lets content draw under the status bar, and
                    // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for setStatusBarColor to take
                    // effect.
                    decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.setStatusBarColor(Color.TRANSPARENT);
                }
            });
        }
    }


    public static String GetCPU() {

        String result = null;

        try
        {
            FileReader fr = new FileReader("/proc/cpuinfo");

            BufferedReader br = new BufferedReader(fr);

            String text;

            while ((text = br.readLine()) != null)
            {
                // contains matches anywhere in the line, and the break keeps only the first
                // matching line.
                if (text.contains("Hardware"))
                {
                    String[] array = text.split(":");

                    // This keeps the text after the first colon, trimmed. For example,
                    // "Hardware : X" gives "X". It returns null if no line contains "Hardware".
                    result = array[1].trim();

                    break;
                }
            }

            br.close();
            return result;

        } catch (IOException e) {

            // A read failure gives null, the same as finding no Hardware line.
            return null;

        }

    }

    public static int GetBundleVersionCode()
    {
        // Stays 0 if the package lookup throws.
        int verCode = 0;
        PackageManager pm = LfAndroidUtil.getActivity().getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(LfAndroidUtil.getActivity().getPackageName(), 0);

            verCode = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return verCode;
    }

    public static void RequestReadPhoneStatePermission()
    {
        // Permission is requested only while it is not yet granted. Otherwise the call does
        // nothing.
        if (ContextCompat.checkSelfPermission(LfAndroidUtil.getActivity(), Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED)
        {
            ActivityCompat.requestPermissions(LfAndroidUtil.getActivity(),
                    new String[]{Manifest.permission.READ_PHONE_STATE},
                    1);

            // app-defined int constant. The callback method gets the
            // result of the request.
        }
    }

    public static void RestartApp() {
        System.out.println("Restart app! ");
        // make sure the activity is cached before the worker thread uses it
        LfAndroidUtil.getActivity();

        // The worker thread sends the launch intent and then kills the process, while the calling
        // thread finishes the current activity.
        new Thread() {
            public void run() {

                String packageName = LfAndroidUtil.getActivity().getPackageName();

                System.out.println("Restart app! " + packageName);
                Intent intent = LfAndroidUtil.getActivity().getPackageManager().
                        getLaunchIntentForPackage(packageName);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                LfAndroidUtil.getActivity().startActivity(intent);
                // Ends the current process once the launch request has been sent.
                Process.killProcess(Process.myPid());
            }
        }.start();

        LfAndroidUtil.getActivity().finish();
        // Passing 0, 0 removes the exit animation that finish would otherwise play.
        LfAndroidUtil.getActivity().overridePendingTransition(0, 0);
    }

    public static String GetSystemLanguage()
    {
        return Locale.getDefault().getLanguage();

    }

    public static String GetSystemCountry()
    {
        return Locale.getDefault().getCountry();
    }

    public static String GetSystemLanguageISO()
    {
        // Gives the three-letter code, for example "eng" where getLanguage gives "en".
        return Locale.getDefault().getISO3Language();

    }


    public static boolean isHarmonyOS()
    {
        // Exact, case-sensitive match on the manufacturer string. Any other value returns false
        // without reflection.
        if (!Build.MANUFACTURER.equals("HUAWEI")) {
            return false;
        }

        try {
            Class classType = Class.forName("com.huawei.system.BuildEx");
            Method getMethod = classType.getMethod("getOsBrand");
            // getOsBrand is called as a static method, so the target argument is ignored. A
            // missing class or method, or any other exception, yields false.
            return getMethod.invoke(classType).equals("harmony");

        } catch (Exception e) {
            e.printStackTrace();
            return false;

        }
    }


    public static int GetAndroidVersion()
    {
        // The API level as an integer, for example 29 on Android 10.
        return Build.VERSION.SDK_INT;
    }
}
