/*
 * Function1 callback that takes a Boolean and calls the lock text view's updateLockState in every
 * mode, then returns Unit.
 */
package app.camera.ui;

import com.valmevik.camera.camera.view.AEAFLockTextView;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

public final /* synthetic */ class AeAfLockFunction implements Function1 {
    public final /* synthetic */ int mode;
    public final /* synthetic */ AEAFLockTextView view;

    public /* synthetic */ AeAfLockFunction(AEAFLockTextView aEAFLockTextView, int i) {
        this.mode = i;
        this.view = aEAFLockTextView;
    }

    @Override // functions.Function1
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        AEAFLockTextView view = this.view;
        int mode = this.mode;
        ((Boolean) obj).booleanValue();
        switch (mode) {
            case 0:
                view.updateLockState();
                return unit;
            default:
                view.updateLockState();
                return unit;
        }
    }
}
