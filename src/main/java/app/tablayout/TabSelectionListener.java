package app.tablayout;

/**
 * Declares handlers for a TabLayout tab becoming selected or unselected.
 */
public interface TabSelectionListener {
    void onTabSelected(com.google.android.material.tabs.TabLayout.Tab tab);
    void onTabUnselected(com.google.android.material.tabs.TabLayout.Tab tab);
}
