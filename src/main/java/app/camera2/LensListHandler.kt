package app.camera2

import camera.AspectRatios
import camera.LensType
import com.valmevik.camera.camera.view.pop.CameraFilterPopView

/**
 * The filter popup's lens strip (row 0 the default lens, row 1 the anamorphic one): a pick makes
 * it the camera's lens; picking or tapping the anamorphic row again opens its ratio panel.
 * [kind] and [animate] are kept as the popup passes them.
 */
class LensListHandler(
    private val view: CameraFilterPopView,
    private val adapter: CameraAdapter,
    val kind: Int,
    val animate: Boolean
) : PresetSelectionCallback {

    override fun onPresetSelected(index: Int) {
        AspectRatios.lensType = if (index == 1) LensType.Anamorphic else LensType.Default
        adapter.setSelectedPosition(index)
        adapter.notifyDataSetChanged()
        if (index == 1) {
            CameraFilterPopView.showLensPanel(view)
        }
    }

    override fun showDetailPanel(index: Int) {
        if (index == 1) {
            CameraFilterPopView.showLensPanel(view)
        }
    }
}
