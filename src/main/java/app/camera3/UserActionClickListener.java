/*
 * Dispatches taps on the user-account screen by action code. Code 0 opens a sign-out confirmation
 * dialog and code 1 opens an account-deletion confirmation dialog. Code 2 passes the activity and
 * the CameraChangeUserActivity class to j_2.r, and any other code finishes the activity. Both
 * dialogs share one layout and the same styling; they differ only in message, confirm label and
 * the listener bound to them.
 */
package app.camera3;

import android.view.View;

import com.valmevik.camera.R;
import com.valmevik.camera.setting.CameraChangeUserActivity;
import com.valmevik.camera.setting.CameraUserActivity;

import app.camera.delegate.CameraDelegate;
import app.camera.filter2.ActionDispatcher;
import app.util4.DisplayHelper;
import app.viewutil.ViewUtils;
import kotlin.jvm.internal.PropertyReference;
import ui.dialog.StyledDialog;

public final class UserActionClickListener implements View.OnClickListener {
    public final CameraUserActivity activity;
    /**
     * Set at construction; every value above 2 falls through to the finish branch.
     */
    public final int action;

    public UserActionClickListener(CameraUserActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        CameraUserActivity activity = this.activity;
        switch (this.action) {
            case 0: {
                // The dialog is built first, then given a 20 dp offset, a bottom animation,
                // transparent rounded corners and a dimmed backdrop, and only then shown.
                StyledDialog alertDialog = ViewUtils.createPreloadedDialog(activity, R.layout.camera_login_out_dialog);
                alertDialog.setPosition(80, DisplayHelper.dpToPxInt(20));
                alertDialog.setAnimationStyle("bottom");
                alertDialog.setCornerColor(activity.getResources().getColor(com.valmevik.lib_base.R.color.transparent));
                alertDialog.setCornerRadii(10.0f, 10.0f, 10.0f, 10.0f);
                alertDialog.setDimBackground();
                alertDialog.setTextOf(R.id.tv_content, activity.getString(R.string.are_you_sure_to_sign_out));
                alertDialog.addClickableIds(R.id.tv_cancel, R.id.tv_confirm);
                // Taps on the confirm and content views go to an ActionDispatcher built with code
                // 18 and the activity.
                alertDialog.bindClickListeners(new ActionDispatcher(18, activity), R.id.tv_confirm, R.id.tv_content);
                alertDialog.show();
                return;
            }
            case 1: {
                StyledDialog alertDialog2 = ViewUtils.createPreloadedDialog(activity, R.layout.camera_login_out_dialog);
                alertDialog2.setPosition(80, DisplayHelper.dpToPxInt(20));
                alertDialog2.setAnimationStyle("bottom");
                alertDialog2.setCornerColor(activity.getResources().getColor(com.valmevik.lib_base.R.color.transparent));
                alertDialog2.setCornerRadii(10.0f, 10.0f, 10.0f, 10.0f);
                alertDialog2.setDimBackground();
                alertDialog2.setTextOf(R.id.tv_content, activity.getString(R.string.are_you_sure_to_delete_your_account));
                // This dialog reuses the sign-out layout, so the confirm label is replaced with
                // the delete string.
                alertDialog2.setTextOf(R.id.tv_confirm, ViewUtils.getString2(R.string.delete));
                alertDialog2.addClickableIds(R.id.tv_cancel, R.id.tv_confirm);
                // Here a CameraDelegate with code 24 handles taps on the confirm and content views
                // instead.
                alertDialog2.bindClickListeners(new CameraDelegate(24, activity), R.id.tv_confirm, R.id.tv_content);
                alertDialog2.show();
                return;
            }
            case 2: {
                com.google.android.gms.internal.play_billing.j_2.r(activity, CameraChangeUserActivity.class);
                return;
            }
            default: {
                activity.finish();
                return;
            }
        }
    }
}
