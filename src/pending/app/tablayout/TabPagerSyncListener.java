/*
 * Adapter-change listener that passes the new adapter and the autoRefresh flag to the TabLayout's
 * m method. It does this only when the ViewPager that fired the change is the one stored in the
 * layout's O field; changes on other pagers are ignored.
 */
package app.tablayout;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public final class TabPagerSyncListener implements n4.h_2 {
    /**
     * Forwarded to the layout on each matching adapter change; it is read at event time, so
     * changing it affects later events.
     */
    public boolean autoRefresh;
    public final TabLayout tabLayout;

    public TabPagerSyncListener(TabLayout layout) {
        tabLayout = layout;
    }

    @Override
    public final void c(ViewPager viewPager, n4.a oldAdapter, n4.a newAdapter) {
        TabLayout layout = tabLayout;
        if (layout.O == viewPager) {
            layout.m(newAdapter, autoRefresh);
        }
    }
}
