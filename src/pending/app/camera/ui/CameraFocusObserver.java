/*
 * Observer on a focus container view that turns tap and metering events into camera commands; the
 * mode chooses the event type. Modes 0 and 1 take a FocusTouchEvent: they drop a repeat of the
 * last touch, animate at touchPoint, set AFS focus and trigger focus at focusPoint, then differ in
 * how they handle exposure. Mode 2 takes a PointF and only meters there. Any other mode hands a
 * Float to the view. Each camera call re-reads the view model's cameraDevice and is skipped when
 * it is null.
 */
package app.camera.ui;

import android.graphics.PointF;

import androidx.lifecycle.Observer;

import com.google.android.gms.internal.measurement.t6_2;
import com.valmevik.camera.camera.view.CameraFocusContainerView;

import camera.BurstCaptureState;
import camera.CameraController2;
import camera.CameraControl;

import app.camera.CameraMode;
import app.camera.CameraParam;
import app.camera.FocusMode;

import app.camera.login.CameraViewModel;

import helper.MeteringHelper;

public final class CameraFocusObserver implements Observer {
    public final /* synthetic */ int mode;
    public final /* synthetic */ CameraFocusContainerView view;

    public /* synthetic */ CameraFocusObserver(CameraFocusContainerView cameraFocusContainerView, int i) {
        this.mode = i;
        this.view = cameraFocusContainerView;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        CameraFocusContainerView cameraFocusContainerView = this.view;
        switch (this.mode) {
            case 0:
                FocusTouchEvent event2 = (FocusTouchEvent) obj;
                // While BurstCaptureState.isEnabled is false, taps stop here. A message built from
                // the view's tag is passed with 4 to C, and no focus or exposure call is made.
                if (!BurstCaptureState.isEnabled) {
                    String message = t6_2.i(cameraFocusContainerView.getTAG(), "tag",
                            " - Camera_OnTap, \u5f53\u524d\u53d6\u666f\u6846\u5df2\u5173\u95ed\uff0c\u70b9\u51fb\u4e8b\u4ef6\u4e5f\u7981\u7528");
                    com.bumptech.glide.c_2.a_4.C(4, message);
                    return;
                }
                PointF pointF3 = event2.focusPoint;
                PointF pointF4 = event2.touchPoint;
                float f = pointF4.x;
                // A touch at exactly the view's stored normalized position counts as a repeat and
                // is dropped. The comparison is exact float equality, so even a tiny difference
                // counts as a new tap.
                if (f == cameraFocusContainerView.getNormalizedX() && pointF4.y == cameraFocusContainerView.getNormalizedY()) {
                    return;
                }
                // The second argument is true only when the touch is at exactly (0.5, 0.5), the
                // middle in normalized coordinates; at (0.5, 0.4) it is false. The third argument
                // is false here and true in mode 1.
                cameraFocusContainerView.handleTouchPointAndShowFocusAnimation(pointF4, f == 0.5f && pointF4.y == 0.5f, false);
                CameraViewModel cameraViewModel2 = cameraFocusContainerView.getViewModel();
                // Each camera call casts cameraDevice to CameraController2, so any other
                // CameraControl implementation would throw ClassCastException. Focus mode becomes
                // AFS before focus is triggered at focusPoint, while the animation above used
                // touchPoint.
                CameraControl cameraController4 = cameraViewModel2.cameraDevice;
                if (cameraController4 != null) {
                    FocusMode focusMode = FocusMode.AFS;
                    ((CameraController2) cameraController4).setFocusMode(focusMode);
                }
                CameraControl cameraControl3 = cameraViewModel2.cameraDevice;
                if (cameraControl3 != null) {
                    ((CameraController2) cameraControl3).triggerFocus(pointF3.x, pointF3.y);
                }
                CameraControl cameraControl4 = cameraViewModel2.cameraDevice;
                CameraParam currentParams;
                CameraMode cameraMode;
                // The camera mode is read only when both the device and its settings exist.
                // Otherwise it stays null, which is not LightTrail, so the exposure steps below
                // still run.
                if (cameraControl4 != null && (currentParams = ((CameraController2) cameraControl4).settings) != null) {
                    cameraMode = currentParams.getMode();
                } else {
                    cameraMode = null;
                }
                // Light-trail mode keeps its own exposure settings
                if (cameraMode != CameraMode.LightTrail) {
                    // Outside light-trail mode, auto exposure is turned on and then metering is
                    // set at focusPoint. Each of these two steps checks separately for a null
                    // device.
                    if (cameraControl4 != null) {
                        ((CameraController2) cameraControl4).setExposureAuto(true);
                    }
                    CameraControl cameraControl5 = cameraViewModel2.cameraDevice;
                    if (cameraControl5 != null) {
                        MeteringHelper.meterAt(cameraControl5, pointF3.x, pointF3.y);
                        return;
                    }
                    return;
                }
                return;
            case 1:
                // Mode 1 follows the mode 0 path without the BurstCaptureState gate or the
                // LightTrail check. It passes false and true to the animation, and it turns auto
                // exposure off rather than on before metering at focusPoint.
                FocusTouchEvent event = (FocusTouchEvent) obj;
                PointF pointF = event.focusPoint;
                PointF pointF2 = event.touchPoint;
                if (pointF2.x == cameraFocusContainerView.getNormalizedX() && pointF2.y == cameraFocusContainerView.getNormalizedY()) {
                    return;
                }
                cameraFocusContainerView.handleTouchPointAndShowFocusAnimation(pointF2, false, true);
                CameraViewModel cameraViewModel = cameraFocusContainerView.getViewModel();
                CameraControl cameraController = cameraViewModel.cameraDevice;
                if (cameraController != null) {
                    ((CameraController2) cameraController).setFocusMode(FocusMode.AFS);
                }
                CameraControl cameraControl = cameraViewModel.cameraDevice;
                if (cameraControl != null) {
                    ((CameraController2) cameraControl).triggerFocus(pointF.x, pointF.y);
                }
                CameraControl cameraControl2 = cameraViewModel.cameraDevice;
                if (cameraControl2 != null) {
                    ((CameraController2) cameraControl2).setExposureAuto(false);
                }
                CameraControl cameraController2 = cameraViewModel.cameraDevice;
                if (cameraController2 == null) {
                    return;
                }
                MeteringHelper.meterAt(cameraController2, pointF.x, pointF.y);
                return;
            case 2:
                // Mode 2 only meters at the given point. There is no repeat check, animation or
                // focus change.
                PointF point = (PointF) obj;
                CameraControl cameraController3 = cameraFocusContainerView.getViewModel().cameraDevice;
                if (cameraController3 == null) {
                    return;
                }
                MeteringHelper.meterAt(cameraController3, point.x, point.y);
                return;
            default:
                // Every mode other than 0, 1 and 2, negative ones included, passes the value, cast
                // to Float, to the view's static onValueChanged.
                CameraFocusContainerView.onValueChanged(cameraFocusContainerView, (Float) obj);
                return;
        }
    }
}
