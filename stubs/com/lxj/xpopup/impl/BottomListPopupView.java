// Stand-in for XPopup's BottomListPopupView: a bottom sheet listing strings; x is the checked row
// (-1: none).
package com.lxj.xpopup.impl;

import android.content.Context;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

import java.util.ArrayList;
import java.util.List;

import popup.BottomListAdapter;

/**
 * Fills its bottom container on first show with a titled list, so set title, data and
 * selectListener before show().
 */
public class BottomListPopupView extends BottomPopupView {
    public CharSequence title;
    public List<String> data = new ArrayList<>();
    public OnSelectListener selectListener;
    public int x = -1;
    protected final int bindItemLayoutId;

    public BottomListPopupView(@NonNull Context context, int bindItemLayoutId) {
        super(context);
        this.bindItemLayoutId = bindItemLayoutId;
    }

    @Override
    protected void addInnerContent() {
        r.addView(ListPopupContent.build(this, title, data,
                new BottomListAdapter(this, data, ListPopupContent.itemLayout(bindItemLayoutId)), selectListener));
    }
}
