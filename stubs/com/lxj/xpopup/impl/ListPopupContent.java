// Part of the XPopup stand-in: the title + RecyclerView body that the list popups share. A click
// on a row reports it to the select listener and dismisses the popup.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.util.XPopupUtils;
import com.valmevik.lib_base.R;

import java.util.List;

import core.HeaderFooterAdapter;
import core.IndexListener;

final class ListPopupContent {
    private ListPopupContent() {
    }

    static int itemLayout(int bindItemLayoutId) {
        return bindItemLayoutId != 0 ? bindItemLayoutId : R.layout._xpopup_adapter_text;
    }

    static View build(BasePopupView popup, CharSequence title, List<String> data,
                      HeaderFooterAdapter<?> adapter, OnSelectListener listener) {
        Context context = popup.getContext();
        LinearLayout body = new LinearLayout(context);
        body.setOrientation(LinearLayout.VERTICAL);
        body.setBackgroundColor(context.getResources().getColor(R.color._xpopup_light_color, context.getTheme()));
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = new TextView(context);
            titleView.setId(R.id.tv_title);
            titleView.setText(title);
            titleView.setGravity(Gravity.CENTER);
            int pad = XPopupUtils.dp2px(context, 14);
            titleView.setPadding(pad, pad, pad, pad);
            titleView.setTextColor(context.getResources().getColor(R.color._xpopup_title_color, context.getTheme()));
            body.addView(titleView);
        }
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        adapter.setItemClickListener(new IndexListener() {
            @Override
            public void onIndexChanged(int position) {
                if (listener != null && position >= 0 && position < data.size()) {
                    listener.onSelect(position, data.get(position));
                }
                // Every click dismisses the popup in this stub, whatever autoDismiss holds;
                // XPopup's list popups dismiss after a selection only when autoDismiss is set.
                popup.d();
            }
        });
        list.setAdapter(adapter);
        body.addView(list);
        return body;
    }
}
