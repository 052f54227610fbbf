package viewutil

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import app.viewutil.ViewUtils

/** The color a color resource id names (app.viewutil.ViewUtils.getColor2 as an extension). */
fun Int.getColor2(): Int = ViewUtils.getColor2(this)

/** Takes the view out of its parent, if it has one. */
fun View.detachFromParent() {
    (parent as? ViewGroup)?.removeView(this)
}

/** The view's visible rect in screen coordinates (ViewUtils.getVisibleRect as an extension). */
fun View.getVisibleRect(): Rect = ViewUtils.getVisibleRect(this)
