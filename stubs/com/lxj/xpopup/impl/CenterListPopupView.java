// Stand-in for XPopup's CenterListPopupView: a centred list of strings; w is the checked row
// (-1: none).
package com.lxj.xpopup.impl;

import android.content.Context;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

import java.util.ArrayList;
import java.util.List;

import popup.CenterListAdapter;

/**
 * Fills its centred container on first show with a titled list, so set title, data and
 * selectListener before show().
 */
public class CenterListPopupView extends CenterPopupView {
    public CharSequence title;
    public List<String> data = new ArrayList<>();
    public OnSelectListener selectListener;
    public int w = -1;
    protected final int bindItemLayoutId;

    public CenterListPopupView(@NonNull Context context, int bindItemLayoutId) {
        super(context);
        this.bindItemLayoutId = bindItemLayoutId;
    }

    @Override
    protected void addInnerContent() {
        r.addView(ListPopupContent.build(this, title, data,
                new CenterListAdapter(this, data, ListPopupContent.itemLayout(bindItemLayoutId)), selectListener));
    }
}
