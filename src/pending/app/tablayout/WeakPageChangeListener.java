/*
 * Page listener that forwards ViewPager scroll state, offsets and selections to a TabLayout held
 * through a WeakReference. Each callback does nothing once the layout has been collected. It keeps
 * the current and previous scroll states, and the pair decides the flags passed to the layout's n
 * and l methods.
 */
package app.tablayout;

import com.google.android.material.tabs.TabLayout;

import java.lang.ref.WeakReference;

public final class WeakPageChangeListener implements n4.i_2 {
    public int previousScrollState;
    public int scrollState;
    public final WeakReference tabLayoutRef;

    public WeakPageChangeListener(TabLayout layout) {
        tabLayoutRef = new WeakReference(layout);
    }

    @Override
    public final void a(int state) {
        // The old state is kept before being overwritten so d and b can tell which state the
        // current one followed; v0 on the layout mirrors the newest state for SlidingTabIndicator.
        previousScrollState = scrollState;
        scrollState = state;
        TabLayout layout = (TabLayout) tabLayoutRef.get();
        if (layout != null) {
            layout.v0 = scrollState;
        }
    }

    @Override
    public final void d(float offset, int page) {
        TabLayout layout = (TabLayout) tabLayoutRef.get();
        if (layout != null) {
            // With scroll state 2, the third flag is true only if the previous state was 1, and
            // the fourth is false only if the previous state was 0. In any other state both flags
            // are true.
            layout.n(
                    page,
                    offset,
                    scrollState != 2 || previousScrollState == 1,
                    scrollState != 2 || previousScrollState != 0,
                    false);
        }
    }

    @Override
    public final void b(int position) {
        TabLayout layout = (TabLayout) tabLayoutRef.get();
        // Skips a page that is already the selected tab, and any page index with no matching tab.
        if (layout != null && layout.getSelectedTabPosition() != position && position < layout.getTabCount()) {
            int state = scrollState;
            // smooth is true in state 0, or in state 2 reached straight from state 0; state 2
            // reached from 1 gives false.
            boolean smooth = state == 0 || (state == 2 && previousScrollState == 0);
            layout.l(layout.h(position), smooth);
        }
    }
}
