// Stand-in for XPopup's ConfirmPopupView: a centred dialog from the caller's layout with a title,
// a content text and cancel/confirm buttons (ids tv_title, tv_content, tv_cancel, tv_confirm).
// Obfuscated members: t = setTitleContent, D/E = cancel/confirm button texts, u/v = cancel/confirm
// listeners, I = hide the cancel button.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.valmevik.lib_base.R;

/**
 * Inflates the caller's layout at construction and binds title, content and button texts on first
 * show; an empty title or content hides its view.
 */
public class ConfirmPopupView extends CenterPopupView implements View.OnClickListener {
    protected final int bindLayoutId;
    public CharSequence title;
    public CharSequence content;
    public CharSequence hint;
    public CharSequence D;
    public CharSequence E;
    public OnCancelListener u;
    public OnConfirmListener v;
    public boolean I;

    public TextView tvTitle;
    public TextView tvContent;
    public TextView tvCancel;
    public TextView tvConfirm;
    public EditText etInput;

    public ConfirmPopupView(@NonNull Context context, int bindLayoutId) {
        super(context);
        this.bindLayoutId = bindLayoutId;
        addInnerContent();
    }

    @Override
    protected int getImplLayoutId() {
        return bindLayoutId;
    }

    /** setTitleContent */
    public ConfirmPopupView t(CharSequence title, CharSequence content, CharSequence hint) {
        this.title = title;
        this.content = content;
        this.hint = hint;
        return this;
    }

    @Override
    protected void l() {
        super.l();
        tvTitle = findViewById(R.id.tv_title);
        tvContent = findViewById(R.id.tv_content);
        tvCancel = findViewById(R.id.tv_cancel);
        tvConfirm = findViewById(R.id.tv_confirm);
        etInput = findViewById(R.id.et_input);
        if (tvCancel != null) tvCancel.setOnClickListener(this);
        if (tvConfirm != null) tvConfirm.setOnClickListener(this);
        setText(tvTitle, title);
        setText(tvContent, content);
        if (tvCancel != null) {
            if (!TextUtils.isEmpty(D)) tvCancel.setText(D);
            if (I) tvCancel.setVisibility(GONE);
        }
        if (tvConfirm != null && !TextUtils.isEmpty(E)) tvConfirm.setText(E);
    }

    private static void setText(TextView view, CharSequence text) {
        if (view == null) return;
        if (TextUtils.isEmpty(text)) {
            view.setVisibility(GONE);
        } else {
            view.setText(text);
        }
    }

    @Override
    public void onClick(View view) {
        if (view == tvCancel) {
            if (u != null) u.onCancel();
            d();
        } else if (view == tvConfirm) {
            onConfirmClick();
        }
    }

    /**
     * Runs v, then dismisses only when autoDismiss is set; subclasses override this step.
     */
    protected void onConfirmClick() {
        if (v != null) v.onConfirm();
        if (info().autoDismiss) d();
    }
}
