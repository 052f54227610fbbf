package camera

import android.graphics.Bitmap
import app.camera.CameraParam
import app.filter2.SignatureModel
import app.frame.AdjustInfo
import app.image.MediaSaveHelper
import app.exif.CameraExif

/**
 * One captured photo on its way to being saved (processBitmapAction): its id, the frame (cropped
 * and mirrored in place) and the camera settings it was taken with.
 */
class PhotoCaptureState(
    val id: Long,
    var bitmap: Bitmap?,
    val cameraParam: CameraParam?
)

/** The watermark kind of a signature (its [SignatureModel.type]). */
internal val SignatureModel.signatureType get() = type

/** The controller's log tag. */
internal val CameraController2.Companion.TAG: String get() = "CameraController2"

/**
 * A render request under processBitmapAction's names, in the constructor's order: the frame, the
 * filter params, the GL filters, the id, the camera flag, the settings, the rotation and the
 * anamorphic scale.
 */
@Suppress("UNCHECKED_CAST")
internal fun RenderRequestParam(
    bitmap: Bitmap?,
    params: AdjustInfo?,
    fList: List<Any>,
    id: Long?,
    isRotated: Boolean,
    cameraParam: CameraParam,
    mRotation: Int,
    mAutoRotationOfBitmap: Float
): RenderRequestParam = RenderRequestParam(
    // The list holds the GL filters collectParams gathered; the cast only changes its static type.
    bitmap, params, fList as List<Nothing?>, id, isRotated, cameraParam, mRotation, mAutoRotationOfBitmap
)

/** [MediaSaveHelper.saveImage] under the name processBitmapAction calls. */
internal fun MediaSaveHelper.saveBitmap(
    id: Long, bitmap: Bitmap, fileType: Int, exif: CameraExif, needScan: Boolean, rotateAngle: Int, quality: Int
): Boolean = saveImage(id, bitmap, fileType, exif, needScan, rotateAngle, quality)

/** The EXIF orientation of a photo from the camera flag ([MediaSaveHelper.getExifOrientation]). */
internal fun MediaSaveHelper.orientationOf(isFrontCamera: Boolean): Int = getExifOrientation(isFrontCamera)
