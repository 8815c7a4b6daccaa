package c.j.a;

import androidx.viewpager2.widget.ViewPager2;

import com.tbuonomo.viewpagerdotsindicator.OnPageChangeListenerHelper;

/**
 * Constructor ignores its argument, so no reference to the owner is kept.
 */
public final class a_2$g$a extends ViewPager2.OnPageChangeCallback {
    public a_2$g$a(OnPageChangeListenerHelper owner) {
    }

}
