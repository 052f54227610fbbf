/*
 * Handles a click on the photo editor's bottom tab bar. The variant picks an EditMode, which the
 * bar stores as selected. The bar redraws its active tab, then the matching PhotoEditTabListener
 * method runs. Each tab button gets its own instance with its own variant.
 */
package app.photoedit.ui;

import android.view.View;

import app.photoedit.EditMode;
import com.valmevik.camera.edit.view.PhotoEditBottomTabBar;

import kotlin.reflect.KProperty;

/** Selects a tab of the bottom tab bar and notifies its listener. */
public final class BottomTabClickListener implements View.OnClickListener {
    /**
     * 0 means Filter, 1 Adjust, 2 Crop, and any other value AddFrame.
     */
    public final int variant;

    public final PhotoEditBottomTabBar tabBar;

    public BottomTabClickListener(PhotoEditBottomTabBar tabBar, int variant) {
        this.variant = variant;
        this.tabBar = tabBar;
    }

    @Override
    public final void onClick(View view) {
        PhotoEditBottomTabBar tabBar = this.tabBar;
        switch (variant) {
            // The selection is stored and the bar updated before the listener is called, so the
            // listener already sees the new tab as selected. With no listener, the bar still
            // changes.
            case 0: {
                tabBar.setSelectedTab(EditMode.Filter);
                tabBar.updateActiveTab();
                PhotoEditTabListener listener = tabBar.getListener();
                if (listener != null) {
                    listener.onFilterSelected();
                }
                break;
            }
            case 1: {
                tabBar.setSelectedTab(EditMode.Adjust);
                tabBar.updateActiveTab();
                PhotoEditTabListener listener = tabBar.getListener();
                if (listener != null) {
                    listener.onAdjustSelected();
                }
                break;
            }
            case 2: {
                tabBar.setSelectedTab(EditMode.Crop);
                tabBar.updateActiveTab();
                PhotoEditTabListener listener = tabBar.getListener();
                if (listener != null) {
                    listener.onCropSelected();
                }
                break;
            }
            default: {
                tabBar.setSelectedTab(EditMode.AddFrame);
                tabBar.updateActiveTab();
                PhotoEditTabListener listener = tabBar.getListener();
                if (listener != null) {
                    listener.onAddFrameSelected();
                }
                break;
            }
        }
    }
}
