package app.tablayout;

/**
 * Callback pair for a tab gaining or losing selection.
 */
public interface TabSelectionListener {
    void onTabSelected(com.google.android.material.tabs.b_2 tab);
    void onTabUnselected(com.google.android.material.tabs.b_2 tab);
}
