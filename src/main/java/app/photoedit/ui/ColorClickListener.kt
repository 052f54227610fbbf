/*
 * Handles a tap on one color swatch of the frame color picker. Mode 0 sets the primary
 * (background) color and any other mode sets the secondary color. A new color is stored on the
 * view, pushed to the GL source holder and followed by a render request. The adapters are
 * refreshed on every tap.
 */
package app.photoedit.ui

import android.view.View
import app.frame.TitledResId
import app.imaging.GLFilterManager
import com.jeremyliao.liveeventbus.LiveEventBus
import com.valmevik.camera.edit.view.PhotoEditFrameColorView

class ColorClickListener(val view: PhotoEditFrameColorView, val color: TitledResId, val mode: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                val selectedColor = view.selectedBackgroundColor
                // Tapping the color that is already selected skips the apply step and posts no
                // render request.
                if (selectedColor != color) {
                    view.selectedBackgroundColor = color
                    // Choosing a color clears the material selection, so the apply call below gets
                    // the new color with a null material.
                    view.selectedBackgroundMaterial = null

                    // With no filter manager present, the apply step is skipped but the render
                    // request is still posted.
                    val glFilterManager = GLFilterManager.glFilterManager?.get()
                    glFilterManager?.let {
                        it.sourceHolder?.applyPrimary(view.selectedBackgroundColor, view.selectedBackgroundMaterial)
                    }

                    LiveEventBus.get<Boolean>("PhotoEdit_RequestRender").post(true)
                }

                // Runs even when the color did not change, so every tap refreshes the swatch
                // lists.
                view.notifyAllAdapters()
            }
            else -> {
                val selectedColor = view.selectedSecondaryColor
                if (selectedColor != color) {
                    view.selectedSecondaryColor = color
                    view.selectedSecondaryMaterial = null

                    val glFilterManager = GLFilterManager.glFilterManager?.get()
                    glFilterManager?.let {
                        it.sourceHolder?.applySecondary(view.selectedSecondaryColor, view.selectedSecondaryMaterial)
                    }

                    LiveEventBus.get<Boolean>("PhotoEdit_RequestRender").post(true)
                }

                view.notifyAllAdapters()
            }
        }
    }
}
