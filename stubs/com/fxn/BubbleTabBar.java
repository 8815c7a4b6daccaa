// Replacement for a bottom tab bar library that no registry serves: a horizontal row whose child
// views are the tabs. A tap selects that child and tells the listeners its id.
package com.fxn;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class BubbleTabBar extends LinearLayout {
    public final ArrayList<c.e.b_2> listeners = new ArrayList<>();

    public BubbleTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            final int position = i;
            getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    a(position, true);
                }
            });
        }
        a(0, false);
    }

    public void a(c.e.b_2 listener) {
        listeners.add(listener);
    }

    /** Selects the tab at position and, when callListener is set, tells the listeners its id. */
    public void a(int position, boolean callListener) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
        if (callListener) {
            for (c.e.b_2 listener : listeners) {
                listener.a(getChildAt(position).getId());
            }
        }
    }
}
