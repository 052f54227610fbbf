package callbacks

import app.crop2.CropController
import com.valmevik.camera.edit.activity.PhotoCropActivity

/**
 * Transform callbacks of a crop image view for the screen given by kind. Kind 13 is the
 * stand-alone crop screen: every pan, zoom, rotation or flip makes it re-read the crop state.
 */
class TransformListener(private val kind: Int, private val target: Any) : CropController {

    private fun onTransformed() {
        if (kind == 13) {
            (target as PhotoCropActivity).onCropImageStateUpdate()
        }
    }

    override fun reset() {
        onTransformed()
    }

    override fun setFlip(horizontal: Boolean, vertical: Boolean) {
        onTransformed()
    }

    override fun setRotation(degrees: Float) {
        onTransformed()
    }

    override fun setZoom(scale: Float) {
        onTransformed()
    }

    override fun translate(dx: Float, dy: Float) {
        onTransformed()
    }
}
