// Stand-in for XPopup's AttachListPopupView: a list of strings shown next to the atView.
package com.lxj.xpopup.impl;

import android.content.Context;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.AttachPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

import java.util.ArrayList;
import java.util.List;

import popup.AttachListAdapter;

/**
 * Fills its container on first show, so set data and selectListener before show().
 */
public class AttachListPopupView extends AttachPopupView {
    public List<String> data = new ArrayList<>();
    public OnSelectListener selectListener;
    protected final int bindItemLayoutId;

    public AttachListPopupView(@NonNull Context context, int bindItemLayoutId) {
        super(context);
        this.bindItemLayoutId = bindItemLayoutId;
    }

    @Override
    protected void addInnerContent() {
        r.addView(ListPopupContent.build(this, null, data,
                new AttachListAdapter(this, data, ListPopupContent.itemLayout(bindItemLayoutId)), selectListener));
    }
}
