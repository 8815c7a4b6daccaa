/*
 * Launches the main screen and checks its first state: HomeFragment fills the container, the edit
 * text and four other controls are visible, and the bottom bar holds four tabs with home selected.
 */
package com.app.prodeo.pinterestdownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import app.fragment.HomeFragment;

import com.fxn.BubbleTabBar;

import org.junit.Test;

public class LaunchTest extends AppTest {

    @Test
    public void launchShowsHomeScreenAndTabBar() {
        MainActivity activity = launch();

        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof HomeFragment);
        for (int id : new int[]{R.id.editText, R.id.paste, R.id.download, R.id.hint, R.id.more}) {
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        }
        BubbleTabBar tabs = activity.findViewById(R.id.bubbleTabBar);
        // Counts the bar's direct children, one per tab.
        assertEquals(4, tabs.getChildCount());
        assertTrue(activity.findViewById(R.id.home).isSelected());
    }
}
