/*
 * Handles taps on material rows: mode 0 changes the background material and any other mode changes
 * the frame material. A real change clears the matching color, hands color and material to the GL
 * source holder and posts a render request. All adapters are refreshed afterwards, even when
 * nothing changed.
 */
package app.photoedit.ui

import android.view.View
import app.frame.TitledIntPair
import app.imaging.GLFilterManager
import com.jeremyliao.liveeventbus.LiveEventBus
import com.valmevik.camera.edit.view.PhotoEditFrameColorView

class FrameColorClickListener(
    private val editView: PhotoEditFrameColorView,
    private val item: TitledIntPair,
    private val mode: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Mode 0 selects the background material, any other mode the frame material
        when (mode) {
            0 -> {
                // Tapping the row that is already selected skips the update and the render
                // request.
                if (editView.selectedBackgroundMaterial != item) {
                    // The color is cleared before it is read below, so applyPrimary receives the
                    // cleared color together with the new material.
                    editView.selectedBackgroundColor = null
                    editView.selectedBackgroundMaterial = item

                    val manager = GLFilterManager.instanceRef?.get()
                    // If instanceRef or its target is null, this update is skipped, but the render
                    // request below is still posted.
                    manager?.sourceHolder?.applyPrimary(
                        editView.selectedBackgroundColor,
                        editView.selectedBackgroundMaterial
                    )
                    LiveEventBus.get<Boolean>("PhotoEdit_RequestRender").post(true)
                }
            }
            else -> {
                if (editView.selectedFrameMaterial != item) {
                    editView.selectedFrameColor = null
                    editView.selectedFrameMaterial = item

                    val manager = GLFilterManager.instanceRef?.get()
                    manager?.sourceHolder?.applySecondary(
                        editView.selectedFrameColor,
                        editView.selectedFrameMaterial
                    )
                    LiveEventBus.get<Boolean>("PhotoEdit_RequestRender").post(true)
                }
            }
        }
        editView.notifyAllAdapters()
    }
}
