/*
 * Click handler for a confirmation dialog that, when its confirm button is pressed, starts a job
 * over the given items: deletion for mode 0, restoration for any other mode. The activity and the
 * ListCallback are handed to that job unchanged. Nothing is started for a null view or for any
 * view other than tv_confirm.
 */
package app.filter2;

import android.app.Activity;
import android.view.View;

import app.callback.ListCallback;

import com.valmevik.camera.R;

import java.util.ArrayList;
import java.util.List;

import ui.dialog.DialogClickListener;
import ui.dialog.StyledDialog;

public final class ConfirmClickListener implements DialogClickListener {
    public final Activity activity;
    public final ListCallback dialog;
    public final int mode;
    public final List items;

    public ConfirmClickListener(ArrayList items, Activity activity, ListCallback dialog, int mode) {
        this.mode = mode;
        this.items = items;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view, StyledDialog styledDialog) {
        // Mode 0 starts the delete job, any other mode the restore job
        switch (this.mode) {
            case 0:
                if (view != null && view.getId() == R.id.tv_confirm) {
                    // The ArrayList cast always succeeds, since the constructor only takes an
                    // ArrayList; the restore branch below relies on the same guarantee.
                    im.f0_2.i(im.b1_2.a, null, null, new DeleteMediaLambda((ArrayList) this.items, this.activity, this.dialog, null), 3);
                    return;
                }
                return;
            default:
                if (view != null && view.getId() == R.id.tv_confirm) {
                    im.f0_2.i(im.b1_2.a, null, null, new FileRestoreCoroutine((ArrayList) this.items, this.activity, this.dialog, null), 3);
                    return;
                }
                return;
        }
    }
}
