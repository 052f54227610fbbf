// Stand-in for XPopupUtils under its obfuscated name: p = getRotateDegree, f = dp2px,
// i = getAppWidth, q = getScreenHeight, s = isLayoutRtl, v = setVisible, w = setWidthHeight.
package com.lxj.xpopup.util;

import android.content.Context;
import android.view.View;

public final class a {
    private a() {
    }

    public static int p(String path) {
        return XPopupUtils.getRotateDegree(path);
    }

    public static int f(Context context, float dp) {
        return XPopupUtils.dp2px(context, dp);
    }

    public static int i(Context context) {
        return XPopupUtils.getAppWidth(context);
    }

    public static int q(Context context) {
        return XPopupUtils.getScreenHeight(context);
    }

    public static boolean s(Context context) {
        return XPopupUtils.isLayoutRtl(context);
    }

    public static void v(View view, boolean visible) {
        XPopupUtils.setVisible(view, visible);
    }

    public static void w(View view, int width, int height) {
        XPopupUtils.setWidthHeight(view, width, height);
    }
}
