package app.viewutil

import android.graphics.Rect
import android.view.View

/** The view's visible rect in screen coordinates (see ViewUtils.getVisibleRect). */
fun View.getVisibleRect(): Rect = ViewUtils.getVisibleRect(this)
