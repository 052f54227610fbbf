package app.editor

import android.graphics.Bitmap
import android.util.Size
import app.frame.CropExifInfo
import app.imaging.cropImage
import com.valmevik.camera.edit.view.crop.ImageState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Holds the crop state of the editor (the crop view's image state, flips, EXIF rotation and the
 * size of the image the crop view shows) and crops bitmaps with it off the main thread.
 */
class ImageCropManager {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    @set:JvmName("assignImageState")
    var imageState: ImageState? = null

    var cropExifInfo: CropExifInfo? = null

    /** Size of the bitmap shown in the crop view; crop rects are in its scale. */
    var inputSize: Size? = null

    var flipHorizontal = false
    var flipVertical = false

    var cropResult: Bitmap? = null
    var hasCropped = false
    var hasRotated = false

    fun setImageState(state: ImageState?) {
        imageState = state
    }

    fun setCropExif(info: CropExifInfo?) {
        cropExifInfo = info
    }

    fun setImageSize(size: Size?) {
        inputSize = size
    }

    fun getExifInfo(): CropExifInfo? = cropExifInfo

    fun getViewSize(): Size? = inputSize

    fun getCropState(): ImageState? = imageState

    fun hasHorizontalFlip(): Boolean = flipHorizontal

    fun hasVerticalFlip(): Boolean = flipVertical

    /**
     * Crops the bitmap with the current state; the callback gets the result on the main thread
     * (the input itself when there is nothing to crop or cropping fails, null for a null input).
     */
    fun cropBitmap(bitmap: Bitmap?, applyRotation: Boolean, callback: (Bitmap?) -> Any?) {
        if (bitmap == null) {
            callback(null)
            return
        }
        scope.launch {
            cropImage(bitmap, this@ImageCropManager, applyRotation) { result ->
                if (result != null && result !== bitmap) {
                    cropResult = result
                    hasCropped = true
                }
                callback(result)
            }
        }
    }

    /** The full-size mask of the local adjustment, before cropping. */
    var mask: Bitmap? = null

    /**
     * A new final mask: it is kept, and cropped like the photo for the callback (the editor then
     * renders with it). Without a mask there is nothing to crop and the callback is not run.
     */
    fun setMask(mask: Bitmap?, applyRotation: Boolean, callback: (Any?) -> Unit) {
        this.mask = mask
        if (mask == null) return
        scope.launch {
            cropImage(mask, this@ImageCropManager, applyRotation) { callback(it) }
        }
    }

    fun crop(bitmap: Bitmap?, applyRotation: Boolean, callback: (Bitmap?) -> Any?) {
        cropBitmap(bitmap, applyRotation, callback)
    }
}
