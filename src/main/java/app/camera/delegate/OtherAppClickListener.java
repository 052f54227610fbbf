/*
 * Handles taps in the other-apps view. Actions 0 and 1 set false on the view model's
 * showOtherAppEvent. Action 2 opens one fixed link through CommonUtils, and any other action opens
 * a second link.
 */
package app.camera.delegate;

import android.content.Context;
import android.view.View;

import app.util4.CommonUtils;
import com.valmevik.camera.camera.view.pop.CameraOtherAppView;

public final class OtherAppClickListener implements View.OnClickListener {
    public final int action;
    public final CameraOtherAppView view;

    public OtherAppClickListener(CameraOtherAppView cameraOtherAppView, int action) {
        this.action = action;
        this.view = cameraOtherAppView;
    }

    @Override
    public final void onClick(View view2) {
        switch (this.action) {
            case 0:
                // Actions 0 and 1 behave the same, so two controls can share this one behaviour.
                this.view.getViewModel().showOtherAppEvent.setValue(Boolean.FALSE);
                return;
            case 1:
                this.view.getViewModel().showOtherAppEvent.setValue(Boolean.FALSE);
                return;
            case 2:
                Context context = this.view.getContext();
                // The link is opened only when the view has a context; otherwise the tap does
                // nothing.
                if (context != null) {
                    CommonUtils.INSTANCE.openLink(context, "https://notes-app.example");
                    return;
                }
                return;
            // Any action other than 0, 1 or 2 lands here.
            default:
                Context context2 = this.view.getContext();
                if (context2 != null) {
                    CommonUtils.INSTANCE.openLink(context2, "https://docs-app.example");
                    return;
                }
                return;
        }
    }
}
