/*
 * Gives a view a rounded-rectangle outline. Kind 0 covers the whole view with a 2 dp corner
 * radius. Any other kind covers only the view's locally visible rect, with a fixed 10 px radius.
 */
package app.camera.ui

import android.graphics.Outline
import android.graphics.Rect
import android.view.View
import android.view.ViewOutlineProvider
import app.util4.DisplayHelper

class RoundOutlineProvider(private val kind: Int) : ViewOutlineProvider() {
    override fun getOutline(view: View?, outline: Outline?) {
        when (kind) {
            0 -> {
                outline!!.setRoundRect(
                    0,
                    0,
                    view!!.width,
                    view.height,
                    DisplayHelper.dpToPxInt(2).toFloat()
                )
            }

            else -> {
                var r = Rect()
                // When view is null the rect stays empty, and setRoundRect then leaves the outline
                // empty.
                view?.getLocalVisibleRect(r)
                outline?.setRoundRect(r, 10.0f)
            }
        }
    }

}
