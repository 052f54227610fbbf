package app.tablayout;

/**
 * Reports a tab together with its new position.
 */
public interface TabScrollCallback {
    void onTabPositionChanged(com.google.android.material.tabs.b_2 tab, int position);
}
