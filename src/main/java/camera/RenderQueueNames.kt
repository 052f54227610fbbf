package camera

import android.graphics.Bitmap
import app.exif.CameraExif
import app.frame.AdjustInfo
import app.frame.EditParams
import app.frame.MosaicParams
import app.filter2.LutFilter
import app.image.MediaSaveHelper

/*
 * The render queue's names for members its receivers hold under other names (RenderResultAction,
 * GlobalGLRenderQueue, RenderRequestParam).
 */

/** The camera's filter state (its current LUT filter is the one whose border a saved shot gets). */
typealias RenderQueueManager = CameraFilterManager

val CameraFilterManager.currentLutFilter: LutFilter?
    get() = currentFilter

/** A queued render's GL filters. */
typealias FrameBufferFilter = app.gl.filter.GLFilter

/** The date stamp part of an adjust info: its effect parameters ... */
val AdjustInfo.mosaicInfo: EditParams
    get() = effect

/** ... and their date (mosaic) state. */
val EditParams.state: MosaicParams
    get() = mosaicState

/** The exif the capture callback stored for this shot id (null when none was stored). */
val Long.photoExif: CameraExif?
    get() = TakePhotoSessionManager.getExif(this)

val MediaSaveHelper.instance: MediaSaveHelper
    get() = this

/** saveImage under the render queue's parameter names (isProcessed = needScan, orientation = rotateAngle). */
fun MediaSaveHelper.saveImage(
    id: Long,
    bitmap: Bitmap,
    fileType: Int,
    exif: CameraExif,
    isProcessed: Boolean,
    orientation: Int,
    jpegQuality: Int
): Boolean = saveImage(id, bitmap, fileType, exif, isProcessed, orientation, jpegQuality)

/**
 * saveMultipleImages under the render queue's names: the rendered bitmap and the original frame come
 * as kind-1 androidx.activity.e_2 suppliers (each holds its bitmap); a shot without a preset has no
 * adjust info, so an empty one is written.
 */
fun MediaSaveHelper.saveMultipleImages(
    bitmaps: androidx.activity.e_2,
    jpeg: androidx.activity.e_2,
    adjustInfo: AdjustInfo?,
    exif: CameraExif,
    isProcessed: Boolean
) = saveMultipleImages({ bitmaps.target as Bitmap? }, { jpeg.target as Bitmap }, adjustInfo ?: AdjustInfo(), exif, isProcessed)
