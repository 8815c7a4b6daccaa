package com.tbuonomo.viewpagerdotsindicator;

import androidx.viewpager2.widget.ViewPager2;

/**
 * Constructor ignores its argument, so no reference to the helper is kept.
 */
public final class ViewPager2PageCallback extends ViewPager2.OnPageChangeCallback {
    /**
     * No callback is overridden, so page changes reach nothing through this class.
     */
    public ViewPager2PageCallback(OnPageChangeListenerHelper helper) {
    }

}
