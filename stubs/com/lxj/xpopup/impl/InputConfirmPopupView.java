// Stand-in for XPopup's InputConfirmPopupView: a ConfirmPopupView whose et_input field is shown
// and handed to the confirm listener. Obfuscated members: J = initial text, K = cancel listener,
// L = input confirm listener.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;

public class InputConfirmPopupView extends ConfirmPopupView {
    public CharSequence J;
    public OnCancelListener K;
    public OnInputConfirmListener L;

    public InputConfirmPopupView(@NonNull Context context, int bindLayoutId) {
        super(context, bindLayoutId);
    }

    @Override
    protected void l() {
        u = K;
        super.l();
        if (etInput != null) {
            etInput.setVisibility(VISIBLE);
            if (!TextUtils.isEmpty(hint)) etInput.setHint(hint);
            if (!TextUtils.isEmpty(J)) {
                etInput.setText(J);
                etInput.setSelection(J.length());
            }
        }
    }

    @Override
    protected void onConfirmClick() {
        if (L != null) L.onConfirm(etInput == null ? null : etInput.getText().toString().trim());
        if (info().autoDismiss) d();
    }
}
