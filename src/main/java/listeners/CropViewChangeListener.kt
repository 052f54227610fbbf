package listeners

import app.crop.CropAspectListener
import app.crop.CropRectListener
import com.valmevik.camera.edit.activity.PhotoCropActivity

/**
 * Crop view changes (new crop rect, new aspect ratio) for the screen given by kind. Kind 13 is the
 * stand-alone crop screen, which then re-reads the crop state.
 */
class CropViewChangeListener(private val kind: Int, private val target: Any) : CropRectListener, CropAspectListener {

    private fun onChanged() {
        if (kind == 13) {
            (target as PhotoCropActivity).onCropImageStateUpdate()
        }
    }

    override fun onCropRectUpdated() {
        onChanged()
    }

    override fun onCropAspectRatioChanged() {
        onChanged()
    }
}
