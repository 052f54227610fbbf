package extensions

import android.graphics.Rect
import android.view.View

/** The part of this view visible on screen, in window coordinates (empty when it is not visible). */
fun View.getVisibleRect(): Rect = Rect().also { getGlobalVisibleRect(it) }
