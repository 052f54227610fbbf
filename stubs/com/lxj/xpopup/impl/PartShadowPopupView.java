// Stand-in for XPopup's PartShadowPopupView: the content drops down under the atView and only the
// part of the screen below the anchor is shaded. r() = doAttach (run once laid out).
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;

import popup.ShadowPopupRunnable;

public class PartShadowPopupView extends CenterPopupView {
    public PartShadowPopupView(@NonNull Context context) {
        super(context);
        r.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    @Override
    protected void i() {
        setBackgroundColor(0);
        post(new ShadowPopupRunnable(this, 0));
        super.i();
    }

    /** doAttach: places the content right under the anchor and shades from there down. */
    public void r() {
        View anchor = info().g;
        if (anchor == null) return;
        Rect a = new Rect();
        anchor.getGlobalVisibleRect(a);
        Rect self = new Rect();
        getGlobalVisibleRect(self);
        int top = a.bottom - self.top;
        setPadding(0, top, 0, 0);
        if (info().f) {
            setBackground(new android.graphics.drawable.ColorDrawable(0x7F000000) {
                @Override
                public void draw(@NonNull android.graphics.Canvas canvas) {
                    canvas.save();
                    canvas.clipRect(0, getPaddingTop(), getWidth(), getHeight());
                    super.draw(canvas);
                    canvas.restore();
                }
            });
        }
    }
}
