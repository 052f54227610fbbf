// Stand-in for XPopup's BottomPopupView: the content spans the width at the bottom of the screen.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;

import androidx.annotation.NonNull;

public class BottomPopupView extends CenterPopupView {
    public BottomPopupView(@NonNull Context context) {
        super(context);
        r.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    @Override
    protected int containerGravity() {
        return Gravity.BOTTOM;
    }
}
