/*
 * Page listener for ViewPager2 that forwards scroll state, offsets and selections to a TabLayout
 * held only through a WeakReference, so every callback does nothing once the layout has been
 * collected. The current and previous scroll states it records set the flags passed to the
 * layout's n and l calls.
 */
package app.tablayout;

import androidx.viewpager2.widget.k_2;

import com.google.android.material.tabs.TabLayout;

import java.lang.ref.WeakReference;

public final class WeakViewPager2PageListener extends k_2 {
    public final WeakReference tabLayoutRef;
    public int scrollState;
    public int previousScrollState;

    public WeakViewPager2PageListener(TabLayout layout) {
        tabLayoutRef = new WeakReference(layout);
        // Both states start at 0, so the first callback sees 0 as its previous state.
        scrollState = 0;
        previousScrollState = 0;
    }

    @Override
    public final void a(int state) {
        // The previous state is saved before the new one is stored, and the layout's v0 field gets
        // the new state for SlidingTabIndicator to read.
        previousScrollState = scrollState;
        scrollState = state;
        TabLayout layout = (TabLayout) tabLayoutRef.get();
        if (layout != null) {
            layout.v0 = scrollState;
        }
    }

    @Override
    public final void b(int position, float offset, int extra) {
        TabLayout layout = (TabLayout) tabLayoutRef.get();
        if (layout != null) {
            // In state 2, the third flag needs previous state 1 and the fourth is false only after
            // previous state 0; in any other state both are true. The third argument, extra, is
            // not forwarded.
            layout.n(
                    position,
                    offset,
                    scrollState != 2 || previousScrollState == 1,
                    scrollState != 2 || previousScrollState != 0,
                    false);
        }
    }

    @Override
    public final void c(int position) {
        TabLayout layout = (TabLayout) tabLayoutRef.get();
        // Ignores selection of the tab already selected and any position beyond the tab count.
        if (layout != null && layout.getSelectedTabPosition() != position && position < layout.getTabCount()) {
            int state = scrollState;
            // Example: state 2 after 0 gives smooth true, state 2 after 1 gives false, and state 0
            // always gives true.
            boolean smooth = state == 0 || (state == 2 && previousScrollState == 0);
            layout.l(layout.h(position), smooth);
        }
    }
}
