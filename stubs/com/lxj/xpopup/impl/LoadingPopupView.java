// Stand-in for XPopup's LoadingPopupView: a centred box with a spinner (or progress bar) and an
// optional title. Obfuscated members: u = title view, v = progress bar, w = spinner view,
// x = the first layout has been done (later title changes animate no more).
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.lxj.xpopup.widget.LoadingView;

import popup.LoadingStyle;

public class LoadingPopupView extends CenterPopupView {
    public TextView u;
    public ProgressBar v;
    public LoadingView w;
    public boolean x;
    public CharSequence title;
    public LoadingStyle style = LoadingStyle.Spinner;

    public LoadingPopupView(@NonNull Context context) {
        super(context);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        int pad = XPopupUtils.dp2px(context, 20);
        box.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC000000);
        bg.setCornerRadius(XPopupUtils.dp2px(context, 12));
        box.setBackground(bg);
        int size = XPopupUtils.dp2px(context, 40);
        w = new LoadingView(context);
        box.addView(w, new LinearLayout.LayoutParams(size, size));
        v = new ProgressBar(context);
        box.addView(v, new LinearLayout.LayoutParams(size, size));
        u = new TextView(context);
        u.setTextColor(Color.WHITE);
        u.setPadding(0, pad / 2, 0, 0);
        box.addView(u);
        r.addView(box);
        setup();
    }

    public LoadingPopupView setTitle(CharSequence title) {
        this.title = title;
        setup();
        return this;
    }

    public LoadingPopupView setStyle(LoadingStyle style) {
        this.style = style;
        setup();
        return this;
    }

    protected void setup() {
        if (TextUtils.isEmpty(title)) {
            XPopupUtils.setVisible(u, false);
        } else {
            XPopupUtils.setVisible(u, true);
            u.setText(title);
        }
        boolean spinner = style == LoadingStyle.Spinner;
        XPopupUtils.setVisible(w, spinner);
        XPopupUtils.setVisible(v, !spinner);
        // Here x is set on every call, the constructor's included, and title and style change at
        // once with no transition; XPopup's LoadingPopupView runs setup posted and animates title
        // changes after the first one.
        x = true;
    }
}
