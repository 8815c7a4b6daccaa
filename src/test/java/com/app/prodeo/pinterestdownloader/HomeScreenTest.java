/*
 * Robolectric tests of the home screen. They cover how the link box is filled: from the paste
 * button, from the clipboard at launch, from shared text, or from a copiedData extra. They also
 * cover what the menu's privacy, rate and share entries and the hint button start. Back is tested
 * on the home tab and on another tab. Started activities are read from the shadow activity, and
 * nextStarted skips ACTION_MAIN intents.
 */
package com.app.prodeo.pinterestdownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.fragment.HomeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class HomeScreenTest extends AppTest {

    /**
     * The cast holds only while the home tab's fragment fills the container.
     */
    static HomeFragment home(MainActivity activity) {
        return (HomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    static ClipboardManager clipboard() {
        return (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
    }

    static MainActivity launchWith(Intent intent) {
        return launch(Robolectric.buildActivity(MainActivity.class, intent));
    }

    /**
     * Consumes the intents it skips and returns the first one that is not ACTION_MAIN, or null
     * when none are left.
     */
    Intent nextStarted(MainActivity activity) {
        Intent intent;
        do {
            intent = shadowOf(activity).getNextStartedActivity();
        } while (intent != null && Intent.ACTION_MAIN.equals(intent.getAction()));
        return intent;
    }

    @Test
    public void pasteFillsTheBoxFromTheClipboardOrToasts() {
        MainActivity activity = launch();
        HomeFragment home = home(activity);
        // The clipboard is empty at this point, so the paste button only toasts.
        tap(home.pasteButton);
        assertEquals("Nothing to paste!", ShadowToast.getTextOfLatestToast());

        // Paste copies any clipboard text into the box, not only links.
        clipboard().setPrimaryClip(ClipData.newPlainText("link", "any text"));
        tap(home.pasteButton);
        assertEquals("any text", home.urlInput.getText().toString());
    }

    @Test
    public void aPinLinkOnTheClipboardFillsTheBoxOnOpening() {
        clipboard().setPrimaryClip(ClipData.newPlainText("link", "https://pin.it/abc"));
        // The clipboard is checked at launch: a pin.it link fills the box, while a link to another
        // host leaves it empty.
        assertEquals("https://pin.it/abc", home(launch()).urlInput.getText().toString());
        clipboard().setPrimaryClip(ClipData.newPlainText("link", "https://example.com/abc"));
        assertEquals("", home(launch()).urlInput.getText().toString());
    }

    @Test
    public void aLinkSharedToTheAppOrHandedInFillsTheBox() {
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "https://www.pinterest.com/pin/123/");
        assertEquals("https://www.pinterest.com/pin/123/", home(launchWith(share)).urlInput.getText().toString());

        // A copiedData extra on an ACTION_MAIN intent fills the box the same way as shared text.
        Intent copied = new Intent(Intent.ACTION_MAIN).putExtra("copiedData", "https://pin.it/xyz");
        assertEquals("https://pin.it/xyz", home(launchWith(copied)).urlInput.getText().toString());

        Intent words = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "just words");
        // Shared text that is not a link leaves the box empty and toasts instead.
        assertEquals("", home(launchWith(words)).urlInput.getText().toString());
        assertEquals("Not a valid Pinterest url!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void privacyEntryOpensThePrivacyScreen() {
        MainActivity activity = launch();
        tap(home(activity).moreButton);
        chooseMenuItem("Privacy Policy");
        assertEquals(new ComponentName(activity, Privacy.class), nextStarted(activity).getComponent());
    }

    @Test
    public void rateEntryOpensTheStoreAppOrFallsBackToTheWebPage() {
        MainActivity activity = launch();
        // checkActivities(true) makes startActivity throw ActivityNotFoundException for intents
        // that nothing resolves. With only the web intent registered, the store-scheme intent
        // fails and the web fallback is started.
        shadowOf(activity.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://play.google.com/store/apps/details?id=com.app.prodeo.pinterestdownloader"));
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, viewer("browser"));
        tap(home(activity).moreButton);
        chooseMenuItem("Rate Us");
        assertEquals(web.getData(), nextStarted(activity).getData());

        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.app.prodeo.pinterestdownloader"));
        // Once the store-scheme intent resolves, it is started directly and the fallback is not
        // used.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(market, viewer("store"));
        tap(home(activity).moreButton);
        chooseMenuItem("Rate Us");
        assertEquals(market.getData(), nextStarted(activity).getData());
    }

    /**
     * A package and an activity name are enough for the shadow package manager to resolve the
     * registered intent.
     */
    static ResolveInfo viewer(String packageName) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".View";
        return info;
    }

    @Test
    public void shareEntrySendsTheAppLinkThroughAChooser() {
        MainActivity activity = launch();
        tap(home(activity).moreButton);
        chooseMenuItem("Share App");
        Intent chooser = nextStarted(activity);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The chooser wraps a send intent whose text carries the app's web store link.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)
                .contains("https://play.google.com/store/apps/details?id=com.app.prodeo.pinterestdownloader"));
    }

    @Test
    public void hintButtonOpensTheTutorial() {
        MainActivity activity = launch();
        tap(home(activity).hintButton);
        assertEquals(new ComponentName(activity, Tutorial.class), nextStarted(activity).getComponent());
    }

    @Test
    public void backOnHomeAsksForARatingFirstThenWhetherToExit() {
        MainActivity activity = launch();
        // On a fresh install, the first back press on home shows the rate dialog rather than the
        // exit question.
        activity.onBackPressed();
        idle();
        View rateNow = ShadowDialog.getLatestDialog().findViewById(R.id.rate_now);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Remind dismisses the dialog and moves rate_count from its default of 1 to 2.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.remindme));
        assertFalse(rateNow.isShown());
        assertEquals(2, activity.getSharedPreferences("app_rater", 0).getInt("rate_count", 1));

        // The second back press asks whether to exit, and the positive button finishes the
        // activity.
        activity.onBackPressed();
        idle();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Do you want to exit?", ((TextView) exit.findViewById(android.R.id.message)).getText().toString());
        tap(exit.getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backElsewhereReturnsToTheFirstTab() {
        MainActivity activity = launch();
        // Back from the downloading tab returns to the home tab instead of asking to exit.
        tap(activity.findViewById(R.id.downloading));
        activity.onBackPressed();
        idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof HomeFragment);
    }
}
