/*
 * Handles a click on one signature item of a SignatureConfigView, in a mode fixed by the
 * constructor that built it. Mode 0 does one of two things: for the add entry it asks the view's
 * listener to clear, and for any other item it selects the item, refreshes the adapters and
 * reports the selection. Mode 1 opens a delete confirmation popup whose confirm action is a
 * TaskDispatcher holding the item and the view.
 */
package signature.ui;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.impl.ConfirmPopupView;
import com.valmevik.camera.R;
import com.valmevik.camera.common.views.SignatureConfigView;

import app.dispatch.TaskDispatcher;
import app.filter2.SignatureModel;
import app.viewutil.ViewUtils;

public final class ConfigItemClickListener implements View.OnClickListener {
    public final SignatureModel item;
    public final int mode;
    public final SignatureConfigView view;

    /**
     * Passing the view first gives mode 1, the delete confirmation.
     */
    public ConfigItemClickListener(SignatureConfigView signatureConfigView, SignatureModel signatureModel) {
        this.mode = 1;
        this.view = signatureConfigView;
        this.item = signatureModel;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SignatureConfigView signatureConfigView = this.view;
        SignatureModel item = this.item;
        switch (this.mode) {
            case 0:
                if (item.isAddModel) {
                    SignatureConfigListener signatureConfigListener = signatureConfigView.getListener();
                    if (signatureConfigListener != null) {
                        signatureConfigListener.onClear();
                    }
                } else {
                    // The selection is stored before the adapters refresh, so they draw the new
                    // choice. The listener then receives that same stored value.
                    signatureConfigView.selectedSignature = item;
                    signatureConfigView.refreshAdapters();
                    SignatureConfigListener listener = signatureConfigView.getListener();
                    if (listener != null) {
                        listener.onSelect(signatureConfigView.selectedSignature);
                    }
                }
                break;
            // Any mode other than 0 lands here, and the constructors only ever set 1.
            default:
                Context context = signatureConfigView.getContext();
                ch.n_2 popupConfig = new ch.n_2(0);
                popupConfig.e = popupConfig.d = Boolean.TRUE;
                popupConfig.g = null;
                popupConfig.a = false;
                popupConfig.b = false;
                popupConfig.c = false;
                popupConfig.f = Boolean.FALSE;
                String title = ViewUtils.getString2(R.string.confirm_delete_it);
                TaskDispatcher confirmListener = new TaskDispatcher(11, item, signatureConfigView);
                ConfirmPopupView popupView = new ConfirmPopupView(context, R.layout.filter_manage_delete_dialog_layout);
                // The title is the localized delete prompt, and the content text is empty.
                popupView.t(title, "", null);
                popupView.D = null;
                popupView.E = null;
                popupView.u = null;
                popupView.v = confirmListener;
                popupView.I = false;
                popupView.a_4 = popupConfig;
                popupView.q();
                break;
        }
    }

    /**
     * Passing the model first gives mode 0, which selects or clears.
     */
    public ConfigItemClickListener(SignatureModel signatureModel, SignatureConfigView signatureConfigView) {
        this.mode = 0;
        this.item = signatureModel;
        this.view = signatureConfigView;
    }
}
