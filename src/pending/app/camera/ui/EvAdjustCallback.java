/*
 * Function1 callback for an EV adjust view that always returns Unit. Mode 0 receives a Boolean and
 * runs the view's static EV-compensation handler. Any other mode unboxes a Float and sets it as
 * the view's EV.
 */
package app.camera.ui;

import com.valmevik.camera.camera.view.CameraAdjustEVView;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

public final /* synthetic */ class EvAdjustCallback implements Function1 {
    public final /* synthetic */ int mode;
    public final /* synthetic */ CameraAdjustEVView view;

    public /* synthetic */ EvAdjustCallback(CameraAdjustEVView cameraAdjustEVView, int i) {
        this.mode = i;
        this.view = cameraAdjustEVView;
    }

    @Override // functions.Function1
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        switch (this.mode) {
            case 0:
                ((Boolean) obj).getClass();
                CameraAdjustEVView.isEvCompEnabledObserver$lambda$6(this.view);
                return unit;
            default:
                // Unboxing throws on null, so a null value never reaches setEV.
                float floatValue = (Float) obj;
                this.view.setEV(floatValue);
                return unit;
        }
    }
}
