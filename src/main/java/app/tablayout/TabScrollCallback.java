package app.tablayout;

/**
 * Callback that receives a TabLayout tab together with a position.
 */
public interface TabScrollCallback {
    void onTabPositionChanged(com.google.android.material.tabs.TabLayout.Tab tab, int position);
}
