/*
 * Reacts to choices in the camera's filter pop view. A lens-ratio radio pick is stored in the
 * shared AspectRatios setting and shown on the view. A preset pick marks and scrolls the preset
 * list. A detail request fills the lens edit panel with that preset and animates it in. All three
 * paths act on the one view passed in at construction.
 */
package app.camera.delegate

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.camera.AspectRatio
import app.camera.layout.LazyValueSupplier
import app.camera2.PresetManager
import app.camera2.PresetSelectionCallback
import app.util4.AppUtil
import camera.AspectRatioPreset
import camera.AspectRatios
import com.valmevik.camera.camera.view.pop.CameraFilterPopView
import view.bitmap.ImageViewUtils

class CameraFilterPopPresenter(private val view: CameraFilterPopView) : FocusTask,
    PresetSelectionCallback {
    /** The pop view, for the lens panel's close buttons. */
    fun getView(): CameraFilterPopView = view

    /**
     * Writes the global preset first, then updates the view: r133 maps to RATIO_16_9 and every
     * other preset falls to RATIO_155, each paired with a text naming 1.33x or 1.55x to match.
     */
    fun onRadioSelected(selectedRadio: AspectRatioPreset) {
        AspectRatios.ratioPreset = selectedRadio
        this.view.setLensRatio(
            if (selectedRadio == AspectRatioPreset.r133) {
                AspectRatio.RATIO_16_9
            } else {
                AspectRatio.RATIO_155
            }, when (selectedRadio) {
                AspectRatioPreset.r133 -> "变形镜头里选了 1.33x"
                else -> "变形镜头里选了 1.55x"
            }
        )
    }

    override fun onPresetSelected(index: Int) {
        view.setSelectedPreset(index)
        view.presetListLayoutManger.smoothScrollToPosition(
            view.presetRecyclerView,
            RecyclerView.State(),
            index
        )

    }

    override fun showDetailPanel(index: Int) {
        val view = this.view
        // index must lie within PresetManager.presets, or the lookup throws before the panel is
        // made visible.
        view.getLensEditViewDelegate().setData(PresetManager.presets[index])
        view.getLensEditViewDelegate().visibility = View.VISIBLE
        val mode = AppUtil.orientationMode
        // Orientation mode 1 gives rotation 0 and mode 2 gives 1, so mode 2 always slides along X;
        // any other mode takes the sensor's rotation.
        val rotation = if (mode != 1) {
            if (mode != 2) AppUtil.sensorRotation else 1
        } else {
            0
        }
        // Slide in horizontally for rotations 1 and 3, vertically otherwise
        if (rotation == 1 || rotation == 3) {
            ImageViewUtils.animateProperty(
                view.getLensEditViewDelegate(),
                "translationX", 1000f, 0f, 200L, LazyValueSupplier(7)
            )
        } else {
            ImageViewUtils.animateProperty(
                view.getLensEditViewDelegate(),
                "translationY", 1000f, 0f, 200L, LazyValueSupplier(7)
            )
        }
    }
}
