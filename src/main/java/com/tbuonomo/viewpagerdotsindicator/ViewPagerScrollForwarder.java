package com.tbuonomo.viewpagerdotsindicator;

import androidx.viewpager.widget.ViewPager;

/**
 * Page-change listener that only forwards scroll position and offset to the helper; the other two
 * callbacks do nothing.
 */
public final class ViewPagerScrollForwarder implements ViewPager.OnPageChangeListener {
    public final OnPageChangeListenerHelper helper;

    public ViewPagerScrollForwarder(OnPageChangeListenerHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Only the page and its fraction are passed on; the pixel offset is dropped.
        helper.onPageScrolled(position, positionOffset);
    }

    @Override
    public void onPageSelected(int position) {

    }
}
