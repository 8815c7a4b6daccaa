/*
 * Checks the privacy page, the tutorial pager and the auto-start prompt that MainActivity shows on
 * a vivo brand device. Each test starts with the static MainActivity.autoPermissionEnabled set
 * true, and Build.BRAND is saved before each test and written back after it, because launchOnVivo
 * overwrites it.
 */
package com.app.prodeo.pinterestdownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.appcompat.app.ActionBar;

import c.g.b.a.b.e_2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

public class OtherScreensTest extends AppTest {
    /**
     * Real Build.BRAND, kept between rememberBrand and restoreBrand so a faked brand does not leak
     * into later tests.
     */
    String brand;

    @Before
    public void rememberBrand() {
        brand = Build.BRAND;
        // The prompt's buttons set this static flag false, and a static is not reset with the
        // activity, so each test restores it.
        MainActivity.autoPermissionEnabled = true;
    }

    @After
    public void restoreBrand() {
        ReflectionHelpers.setStaticField(Build.class, "BRAND", brand);
    }

    @Test
    public void privacyShowsThePolicyWithABackArrowAndClosesItsLoadingDialogWhenNoAdLoads() {
        ActivityController<Privacy> controller = Robolectric.buildActivity(Privacy.class).create();
        // Create alone already shows the loading dialog, before start and resume run.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        Privacy privacy = controller.start().resume().get();
        idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        WebView policy = privacy.findViewById(R.id.privacypolicyweb);
        // The shadow records the URL passed to loadUrl; nothing is fetched under Robolectric.
        assertEquals("https://www.freeprivacypolicy.com/privacy/view/YOUR_POLICY_ID", shadowOf(policy).getLastLoadedUrl());
        ActionBar bar = privacy.getSupportActionBar();
        // DISPLAY_HOME_AS_UP is one bit of the options mask, so it is tested with a bitwise and.
        assertTrue((bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        // The banner container's first child must be an e_2, the FrameLayout banner class.
        assertTrue(((ViewGroup) privacy.findViewById(R.id.admobbanner_container)).getChildAt(0) instanceof e_2);

        // Left before the ad's answer comes, the screen takes its loading dialog with it.
        ActivityController<Privacy> left = Robolectric.buildActivity(Privacy.class).create();
        left.destroy();
        assertFalse(left.get().loadingDialog.isShowing());
    }

    @Test
    public void tutorialHasFivePagesThatNextWalksThroughHidingItselfOnTheLast() {
        Tutorial tutorial = Robolectric.buildActivity(Tutorial.class).setup().get();
        idle();
        assertEquals(5, tutorial.pager.getAdapter().getCount());
        assertEquals(5, ((ViewGroup) tutorial.dotsIndicator.getChildAt(0)).getChildCount());
        // Pages are numbered 0 to 4: each tap from page 0 moves one page, and the fourth tap lands
        // on the last, index 4.
        for (int page = 1; page <= 4; page++) {
            assertEquals(View.VISIBLE, tutorial.nextButton.getVisibility());
            tap(tutorial.nextButton);
            assertEquals(page, tutorial.pager.getCurrentItem());
        }
        // The pager moves in a drawn frame, which Robolectric does not draw: its last one, a second on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Called by hand because nothing draws the pager here, so nothing else would finish its
        // scroll.
        tutorial.pager.computeScroll();
        assertEquals(View.GONE, tutorial.nextButton.getVisibility());
    }

    /**
     * Prepares a launch as on a vivo device: fakes the brand, makes the app's details settings
     * screen resolvable, and stores how often the prompt was already shown. The Uri's package must
     * equal the app's own, because the intent the app resolves is built from its package name.
     */
    MainActivity launchOnVivo(int timesShown) {
        ReflectionHelpers.setStaticField(Build.class, "BRAND", "vivo");
        Intent settings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", "com.app.prodeo.pinterestdownloader", null));
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(settings, HomeScreenTest.viewer("settings"));
        org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("MySharedPref", 0).edit()
                .putInt("NO_OF_TIMES_SHOWN_AUTO_PERMISSION", timesShown).commit();
        return launch();
    }

    @Test
    public void onVivoTheAutoStartPromptShowsAtMostFourTimesAndNeverTurnsItOff() {
        // Three earlier showings make this the fourth: the dialog opens and the stored count goes
        // from 3 to 4.
        MainActivity activity = launchOnVivo(3);
        assertTrue(activity.autoPermissionDialog.dialog.isShowing());
        SharedPreferences prefs = activity.prefs;
        assertEquals(4, prefs.getInt("NO_OF_TIMES_SHOWN_AUTO_PERMISSION", 0));
        tap(activity.autoPermissionDialog.neverButton);
        assertFalse(prefs.getBoolean("SHOW_AUTO_PERMISSION", true));
        assertFalse(activity.autoPermissionDialog.dialog.isShowing());

        // With the flag back on, only the count can keep the next launch quiet: at 4 the dialog
        // stays shut, so four showings is the limit.
        prefs.edit().putBoolean("SHOW_AUTO_PERMISSION", true).commit();
        assertFalse(launchOnVivo(4).autoPermissionDialog.dialog.isShowing());
    }

    @Test
    public void onVivoNoDeclinesAndYesOpensTheAppSettings() {
        MainActivity activity = launchOnVivo(0);
        tap(activity.autoPermissionDialog.noButton);
        assertFalse(MainActivity.autoPermissionEnabled);
        // No still starts an activity, the battery-optimization request rather than the settings
        // screen.
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, shadowOf(activity).getNextStartedActivity().getAction());

        // Both answers turn the static flag off, so it is set true again before the second launch.
        MainActivity.autoPermissionEnabled = true;
        activity = launchOnVivo(0);
        tap(activity.autoPermissionDialog.yesButton);
        assertFalse(MainActivity.autoPermissionEnabled);
        // Yes opens the app details settings screen that launchOnVivo made resolvable.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }
}
