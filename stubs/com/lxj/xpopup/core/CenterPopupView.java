// Stand-in for XPopup's CenterPopupView: the content (getImplLayoutId) sits in a container in the
// middle of the screen.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

public class CenterPopupView extends BasePopupView {
    /** The container of the content (XPopup's centerPopupContainer). */
    public FrameLayout r;

    public CenterPopupView(@NonNull Context context) {
        super(context);
        r = new FrameLayout(context);
        addView(r, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, containerGravity()));
    }

    protected int containerGravity() {
        return Gravity.CENTER;
    }

    /** Inflates getImplLayoutId() into the container. */
    protected void addInnerContent() {
        int layout = getImplLayoutId();
        if (layout != 0) {
            r.addView(LayoutInflater.from(getContext()).inflate(layout, r, false));
        }
    }

    @Override
    protected void l() {
        if (r.getChildCount() == 0) addInnerContent();
    }
}
