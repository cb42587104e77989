/*
 * Robolectric tests of LfAndroidUtil's static helpers: version and locale getters, restarting the
 * app, the phone-state permission request, Oppo status-bar fitting and HarmonyOS detection. Before
 * each test, the cached activity field is cleared by reflection and a new UnityPlayerActivity is
 * built, so each helper works on that test's activity.
 */
package com.zenbevio.lflib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.unity3d.player.UnityPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;

import java.lang.reflect.Field;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class LfAndroidUtilTest {
    private Activity activity;

    @Before
    public void launch() throws Exception {
        // LfAndroidUtil keeps the first activity for the life of the process; each test has its own.
        Field cached = LfAndroidUtil.class.getDeclaredField("unity_activity");
        cached.setAccessible(true);
        cached.set(null, null);
        activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
    }

    @Test
    public void versionsAndLanguageFollowTheSystem() {
        // These fixed values hold only for the app and SDK level this Robolectric run is set up
        // with.
        assertEquals(1, LfAndroidUtil.GetBundleVersionCode());
        assertEquals(35, LfAndroidUtil.GetAndroidVersion());
        Locale given = Locale.getDefault();
        // Locale.CANADA_FRENCH gives "fr", "CA" and the three-letter code "fra". The default
        // locale is process-wide, so it is restored in finally.
        Locale.setDefault(Locale.CANADA_FRENCH);
        try {
            assertEquals("fr", LfAndroidUtil.GetSystemLanguage());
            assertEquals("CA", LfAndroidUtil.GetSystemCountry());
            assertEquals("fra", LfAndroidUtil.GetSystemLanguageISO());
        } finally {
            Locale.setDefault(given);
        }
    }

    @Test
    public void restartStartsTheLaunchActivityAndFinishes() throws Exception {
        LfAndroidUtil.RestartApp();
        // The activity is finishing as soon as RestartApp returns, but the new start may come
        // later.
        assertTrue(activity.isFinishing());
        Intent started = null;
        // The loop polls for the started intent for up to 100 × 50 ms, that is five seconds,
        // before the assertion gives up.
        for (int i = 0; i < 100 && started == null; i++) {
            Thread.sleep(50);
            started = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(started);
        assertEquals(UnityPlayerActivity.class.getName(), started.getComponent().getClassName());
        // Masking checks only that both flags are set; other flags on the intent are allowed.
        int flags = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION;
        assertEquals(flags, started.getFlags() & flags);
    }

    @Test
    public void readPhoneStateIsAskedOnlyUntilGranted() {
        // With the permission granted, the helper asks for nothing, so no request is recorded.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        LfAndroidUtil.RequestReadPhoneStatePermission();
        assertNull(shadowOf(activity).getLastRequestedPermission());

        // Once the permission is denied, the helper asks for it alone, with request code 1.
        shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        LfAndroidUtil.RequestReadPhoneStatePermission();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE}, request.requestedPermissions);
    }

    @Test
    public void oppoScreensGetATransparentFullScreenStatusBar() {
        Window window = activity.getWindow();
        int layout = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        int barFlag = WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS;
        // Without that system feature the call changes nothing: the status bar keeps its colour
        // and neither flag is set.
        LfAndroidUtil.CheckFitOppo();
        assertNotEquals(Color.TRANSPARENT, window.getStatusBarColor());
        assertEquals(0, window.getAttributes().flags & barFlag);
        assertEquals(0, window.getDecorView().getSystemUiVisibility() & layout);

        // Declaring this feature makes the same call set a transparent status bar, the
        // bar-background flag and a stable full-screen layout.
        shadowOf(activity.getPackageManager()).setSystemFeature("com.oppo.feature.screen.heteromorphism", true);
        LfAndroidUtil.CheckFitOppo();
        assertEquals(Color.TRANSPARENT, window.getStatusBarColor());
        assertEquals(barFlag, window.getAttributes().flags & barFlag);
        assertEquals(layout, window.getDecorView().getSystemUiVisibility() & layout);
    }

    @Test
    public void harmonyOsOnlyOnHuaweiWithBuildEx() {
        // Both manufacturers give false here; even HUAWEI is not enough on its own.
        ShadowBuild.setManufacturer("samsung");
        assertFalse(LfAndroidUtil.isHarmonyOS());
        ShadowBuild.setManufacturer("HUAWEI");
        assertFalse(LfAndroidUtil.isHarmonyOS());
    }
}
