/*
 * Robolectric tests of the browser tab. Text in the address bar that looks like a host is loaded
 * with https added, and plain words become a search url. Back first steps through the web view's
 * history, and once that is used up it returns to the home tab.
 */
package com.app.prodeo.pinterestdownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.inputmethod.EditorInfo;

import app.fragment.BrowserFragment;
import app.fragment.HomeFragment;

import org.junit.Test;

public class BrowserTest extends AppTest {

    @Test
    public void addressBarLoadsAnAddressOrSearchesWords() {
        MainActivity activity = launch();
        tap(activity.findViewById(R.id.browser));
        BrowserFragment browser = activity.browserFragment;
        assertEquals("http://www.google.com", shadowOf(browser.webView).getLastLoadedUrl());

        browser.searchView.setText("example.com/page");
        browser.searchView.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("https://example.com/page", shadowOf(browser.webView).getLastLoadedUrl());

        // Plain words become a search query, with the space percent-encoded as %20.
        browser.searchView.setText("cute cats");
        browser.searchView.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("https://www.google.com/search?q=cute%20cats", shadowOf(browser.webView).getLastLoadedUrl());
    }

    @Test
    public void backGoesBackInTheWebHistoryFirstThenToHome() {
        MainActivity activity = launch();
        tap(activity.findViewById(R.id.browser));
        BrowserFragment browser = activity.browserFragment;
        // The shadow's canGoBack flag alone decides which branch onBackPressed takes, so no real
        // history has to be loaded.
        shadowOf(browser.webView).setCanGoBack(true);

        activity.onBackPressed();
        idle();
        assertEquals(1, shadowOf(browser.webView).getGoBackInvocations());

        // With no history left, back replaces the container with the home fragment and selects the
        // home tab.
        shadowOf(browser.webView).setCanGoBack(false);
        activity.onBackPressed();
        idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof HomeFragment);
        assertTrue(activity.findViewById(R.id.home).isSelected());
    }
}
