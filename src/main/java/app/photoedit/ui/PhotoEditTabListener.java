package app.photoedit.ui;

/** Callback used by PhotoEditBottomTabBar when one of its tabs is selected. */
public interface PhotoEditTabListener {
    /**
     * Each method runs after the tab bar has already stored and shown the new tab.
     */
    void onFilterSelected();
    void onAdjustSelected();
    void onCropSelected();
    void onAddFrameSelected();
}
