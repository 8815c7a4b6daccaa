package c.j.a;

import androidx.viewpager.widget.ViewPager;

/**
 * Page-change listener that only forwards scroll position and offset to the owner; the other two
 * callbacks do nothing.
 */
public final class a_2$e$a implements ViewPager.j {
    public final c_2 val$a;

    public a_2$e$a(c_2 owner) {
        val$a = owner;
    }

    @Override
    public void a(int i) {

    }

    @Override
    public void a(int position, float positionOffset, int positionOffsetPixels) {
        val$a.a(position, positionOffset);
    }

    @Override
    public void b(int i) {

    }
}
