// Stand-in for XPopup's AttachPopupView: the content is placed just below the popup's atView
// (PopupInfo.g), or above it when there is no room below.
package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;

public class AttachPopupView extends CenterPopupView {
    public AttachPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int containerGravity() {
        return Gravity.TOP | Gravity.START;
    }

    /** Moves the content next to the anchor view, once both are laid out. */
    protected void attach() {
        View anchor = info().g;
        if (anchor == null) return;
        Rect a = new Rect();
        anchor.getGlobalVisibleRect(a);
        Rect self = new Rect();
        getGlobalVisibleRect(self);
        int below = a.bottom - self.top;
        boolean fitsBelow = below + r.getHeight() <= getHeight();
        r.setTranslationX(Math.max(0, Math.min(a.left - self.left, getWidth() - r.getWidth())));
        r.setTranslationY(fitsBelow ? below : Math.max(0, a.top - self.top - r.getHeight()));
    }

    @Override
    protected void i() {
        post(this::attach);
        super.i();
    }
}
