package com.app.prodeo.pinterestdownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import app.fragment.HomeFragment;

import com.fxn.BubbleTabBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launchShowsHomeScreenAndTabBar() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof HomeFragment);
        for (int id : new int[]{R.id.editText, R.id.paste, R.id.download, R.id.hint, R.id.more}) {
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        }
        BubbleTabBar tabs = activity.findViewById(R.id.bubbleTabBar);
        assertEquals(4, tabs.getChildCount());
        assertTrue(activity.findViewById(R.id.home).isSelected());
    }
}
