package app.graphics

import android.graphics.Rect

/** Places the rect with its top-left corner at (x, y) and the given width and height. */
fun Rect.setRectSize(x: Int, y: Int, width: Int, height: Int) {
    set(x, y, x + width, y + height)
}
