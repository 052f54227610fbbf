/*
 * Turns one CameraPopToolsView menu action into a Runnable, chosen by the mode fixed at
 * construction, so it can be passed wherever a Runnable is expected. Modes 0 to 4 cover the filter
 * tips, the nine-grid, zebra and histogram toggles, and the save-file-type menu. Modes 5 to 9 set
 * a shooting mode, 10 to 12 choose metering, and 13 onward choose focus.
 */
package app.camera.ui;

import app.camera.CameraMode;

import com.valmevik.camera.camera.view.CameraPopToolsView;

/** 按 mode 执行 CameraPopToolsView 的菜单操作；5–9 切换拍摄模式 */
public final class PopToolsRunnable implements Runnable {

    public final int mode;
    public final CameraPopToolsView view;

    public PopToolsRunnable(CameraPopToolsView cameraPopToolsView, int i) {
        this.mode = i;
        this.view = cameraPopToolsView;
    }

    @Override
    public final void run() {
        CameraPopToolsView view2 = this.view;
        // The mode is final, so the same Runnable performs the same action every time it is run.
        switch (this.mode) {
            case 0:
                CameraPopToolsView.scheduleHideFilterTips(view2);
                return;
            case 1:
                CameraPopToolsView.toggleNineGrid(view2);
                return;
            case 2:
                CameraPopToolsView.toggleZebraPattern(view2);
                return;
            case 3:
                CameraPopToolsView.toggleHistogram(view2);
                return;
            case 4:
                CameraPopToolsView.showPhotoSaveFileTypeMenu(view2);
                return;
            // Each shooting-mode case passes a CameraMode constant to the instance method
            // setShootingMode. The other cases call static helpers with the view as argument.
            case 5:
                kotlin.reflect.KProperty[] props5 = CameraPopToolsView.viewProperties;
                view2.setShootingMode(CameraMode.Auto);
                return;
            case 6:
                kotlin.reflect.KProperty[] props6 = CameraPopToolsView.viewProperties;
                view2.setShootingMode(CameraMode.Timelapse);
                return;
            case 7:
                kotlin.reflect.KProperty[] props7 = CameraPopToolsView.viewProperties;
                view2.setShootingMode(CameraMode.LightTrail);
                return;
            case 8:
                kotlin.reflect.KProperty[] props8 = CameraPopToolsView.viewProperties;
                view2.setShootingMode(CameraMode.Programmed);
                return;
            case 9:
                kotlin.reflect.KProperty[] props9 = CameraPopToolsView.viewProperties;
                view2.setShootingMode(CameraMode.Manual);
                return;
            case 10:
                CameraPopToolsView.selectAutoMetering(view2);
                return;
            case 11:
                CameraPopToolsView.selectRectMetering(view2);
                return;
            case 12:
                CameraPopToolsView.selectPointMetering(view2);
                return;
            case 13:
                CameraPopToolsView.selectAfcFocus(view2);
                return;
            case 14:
                CameraPopToolsView.selectAfsFocus(view2);
                return;
            // Catch-all: 15 and every value outside 0 to 14, including negatives, selects manual
            // focus, so an out-of-range mode never throws.
            default:
                CameraPopToolsView.selectMfFocus(view2);
                return;
        }
    }
}
