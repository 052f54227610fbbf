/*
 * Observer that adjusts the drop-down view when a Boolean event reports false; a true value is
 * ignored by both kinds.
 */
package app.camera.ui;

import androidx.lifecycle.Observer;

import app.view.ViewUtil;
import com.valmevik.camera.camera.view.CameraDropDownView;
import prefs.CameraPrefs;

public final class DropDownVisibilityObserver implements Observer {
    public final int kind;
    public final CameraDropDownView dropDownView;

    public DropDownVisibilityObserver(CameraDropDownView dropDownView, int kind) {
        this.kind = kind;
        this.dropDownView = dropDownView;
    }

    @Override
    public final void onChanged(Object t) {
        switch (this.kind) {
            case 0:
                Boolean bool = (Boolean) t;
                int defaultFlag = CameraDropDownView.DEFAULT_FLAG;
                // On false, the view is shown only if the stored flag is true (its default is
                // true), and then the flag is written as false. On the first false event no value
                // is stored, so the view becomes VISIBLE (0); later events read false and give
                // GONE (8).
                if (!bool.booleanValue()) {
                    ViewUtil.prepare(this.dropDownView);
                    this.dropDownView.setVisibility(CameraPrefs.getBoolean("key_show_drop_down", true) ? 0 : 8);
                    CameraPrefs.putBoolean("key_show_drop_down", false);
                    return;
                }
                return;
            default:
                Boolean it = (Boolean) t;
                int defaultFlag2 = CameraDropDownView.DEFAULT_FLAG;
                if (!it.booleanValue()) {
                    // 8 is View.GONE, so the view takes no layout space.
                    this.dropDownView.setVisibility(8);
                    return;
                }
                return;
        }
    }
}
