/*
 * Wraps one CameraPopToolsView operation as a one-argument Kotlin function, chosen by the final
 * mode. It casts the argument to the type that operation takes and always returns
 * kotlin.Unit.INSTANCE.
 */
package app.camera.ui;

import com.valmevik.camera.camera.view.CameraPopToolsView;

/** 按 mode 把参数交给 CameraPopToolsView 的对应操作 */
public final class PopToolsFunction implements kotlin.jvm.functions.Function1 {

    public final int mode;
    public final CameraPopToolsView view;

    public PopToolsFunction(CameraPopToolsView cameraPopToolsView, int i) {
        this.mode = i;
        this.view = cameraPopToolsView;
    }

    @Override
    public final Object invoke(Object obj) {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        CameraPopToolsView view = this.view;
        switch (this.mode) {
            case 0: {
                ((Boolean) obj).booleanValue();
                kotlin.reflect.KProperty[] viewProperties = CameraPopToolsView.viewProperties;
                view.refresh();
                return unit;
            }
            case 1:
                CameraPopToolsView.showFilterTips(view, (String) obj);
                return unit;
            default:
                CameraPopToolsView.showOtherApp(view, (Boolean) obj);
                return unit;
        }
    }
}
