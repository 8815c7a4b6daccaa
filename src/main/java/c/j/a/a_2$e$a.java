package c.j.a;

import androidx.viewpager.widget.ViewPager;

import com.tbuonomo.viewpagerdotsindicator.OnPageChangeListenerHelper;

/**
 * Page-change listener that only forwards scroll position and offset to the owner; the other two
 * callbacks do nothing.
 */
public final class a_2$e$a implements ViewPager.OnPageChangeListener {
    public final OnPageChangeListenerHelper val$a;

    public a_2$e$a(OnPageChangeListenerHelper owner) {
        val$a = owner;
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        val$a.onPageScrolled(position, positionOffset);
    }

    @Override
    public void onPageSelected(int i) {

    }
}
