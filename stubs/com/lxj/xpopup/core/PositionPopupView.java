// Stand-in for XPopup's PositionPopupView: the content sits at a fixed offset from the top left.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;

import androidx.annotation.NonNull;

public class PositionPopupView extends CenterPopupView {
    public int offsetX;
    public int offsetY;

    public PositionPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int containerGravity() {
        return Gravity.TOP | Gravity.START;
    }

    @Override
    protected void i() {
        r.setTranslationX(offsetX);
        r.setTranslationY(offsetY);
        super.i();
    }
}
