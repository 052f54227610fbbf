/*
 * Horizontal scroll view that reports each change of its horizontal offset to one optional
 * listener.
 */
package com.brabemex.lib_base.view.scaleview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import scroll.ScrollListener;

public final class HorizontalScrollViewCustomView extends HorizontalScrollView {

    public ScrollListener scrollListener;

    public HorizontalScrollViewCustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The superclass runs first, then only the new left offset l reaches the listener; with no
     * listener set, nothing is reported.
     */
    @Override
    public final void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScrolled(l);
        }
    }

    public final void setOnScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }
}
