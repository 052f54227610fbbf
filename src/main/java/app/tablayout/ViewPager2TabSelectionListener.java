/*
 * Keeps a ViewPager2 in step with tab selection: selecting a tab moves the pager to that tab's
 * position, animated or not depending on smoothScroll, and unselection does nothing.
 */
package app.tablayout;

import androidx.viewpager2.widget.ViewPager2;

public final class ViewPager2TabSelectionListener implements ViewPagerTabListener {
    public final ViewPager2 viewPager;
    public final boolean smoothScroll;

    public ViewPager2TabSelectionListener(ViewPager2 viewPager, boolean smoothScroll) {
        this.viewPager = viewPager;
        this.smoothScroll = smoothScroll;
    }

    @Override
    public final void onTabSelected(com.google.android.material.tabs.TabLayout.Tab tab) {
        // The tab position is used directly as the page index, so tab order and page order must
        // match.
        viewPager.setCurrentItem(tab.getPosition(), smoothScroll);
    }

    @Override
    public final void onTabUnselected(com.google.android.material.tabs.TabLayout.Tab tab) {}
}
