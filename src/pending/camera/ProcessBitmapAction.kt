/*
 * Post-processes a captured bitmap held in PhotoCaptureState. It crops the image around its center
 * to the photo aspect ratio, optionally mirrors it according to rotation, and writes each result
 * back to c.bitmap. It then either queues a GL render request when filters are active, or saves on
 * an IO coroutine: through the camera holder with a watermark, or directly through MediaSaveHelper
 * with EXIF. The function returns once work is queued or launched, before any save finishes.
 */
package camera

import android.graphics.Bitmap
import android.graphics.Matrix
import android.net.Uri
import app.camera.CameraParam
import app.exif.CameraConfig
import app.filter2.SignatureManager
import app.filter2.WatermarkType
import app.image.MediaSaveHelper
import app.photoexif.createExifInfo
import applog.logDebug
import applog.logInfo
import camera.CameraFilterManager.buildParams
import camera.CameraFilterManager.collectParams
import camera.TakePhotoSessionManager as PhotoRequestRegistry
import com.bumptech.glide.c_2
import imageutil.flipBitmap
import imageutil.recycleIfReplaced
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

suspend fun processBitmapAction(
    c:PhotoCaptureState,
    isRotated: Boolean,
    mRotation: Int,
    mAutoRotationOfBitmap:Float
) {
    var a = c.bitmap
    // Crop the bitmap around its center to the aspect ratio of the photo
    val c2 = a?.let { bitmap ->
        val p= c.cameraParam as CameraParam
        // Keeps the full dimension on the side that already fits. For example, 4000x3000 (r≈1.33)
        // with aspect 16/9 gives r<w, so W=4000, H=2250 at offset (0,375); with aspect 1, W=H=3000
        // at offset (500,0). The identity matrix means only cropping happens.
        val w:Float = p.aspectTypeForPhoto.aspect()
        val m= Matrix()
        val r = bitmap.width*1.0f/bitmap.height
        val W: Int
        val H: Int
        if(r<w) {
            W = bitmap.width
            H = (W/w).toInt()
        } else {
            H = bitmap.height
            W = (H*w).toInt()
        }
        Bitmap.createBitmap(
            bitmap,
            (bitmap.width-W)/2,
            (bitmap.height-H)/2,
            W,
            H,
            m,
            true
        )
        .also{it.recycleIfReplaced(bitmap)
        }
    }
    a=c2
    c.bitmap = a
    // Mirroring happens only when the image is not rotated and CameraConfig.isShowGrid is true.
    // Rotations 0 and 2 flip vertically, 1 and 3 flip horizontally, and any other value leaves the
    // bitmap unchanged.
    if (isRotated||!CameraConfig.isShowGrid) {
    }
    else run /* mirrorHorizontal */{
        a=when(mRotation){
            0->{
                a?.let { it.flipBitmap(mirrorHorizontal = false, mirrorVertical = true).also{X: Bitmap -> X.recycleIfReplaced(it)} }
            }
            1->{
                a?.let { it.flipBitmap(mirrorHorizontal = true, mirrorVertical = false).also{X: Bitmap -> X.recycleIfReplaced(it)} }
            }
            2->{
                a?.let { it.flipBitmap(mirrorHorizontal = false, mirrorVertical = true).also{X: Bitmap -> X.recycleIfReplaced(it)} }
            }
            3->{
                a?.let { it.flipBitmap(mirrorHorizontal = true, mirrorVertical = false).also{X: Bitmap -> X.recycleIfReplaced(it)} }
            }
            else->{a}
        }
    }
    c.bitmap = a

    logDebug("ImageCaptureSession", "process, rotated, cropped imageSize: ${c.bitmap?.width}x${c.bitmap?.height}")
    // A non-empty filter list sends the cropped bitmap, with the rotation data, to
    // GlobalGLRenderQueue, and neither save path below runs.
    val fList = collectParams(false)
    if (fList.isNotEmpty()) {
        logInfo("ImageCaptureSession", "process, 有滤镜，需要进行渲染")
        val i = RenderRequestParam(
            bitmap=c.bitmap,
            params=buildParams(),
            fList=fList,
            id=c.id,
            isRotated=isRotated,
            cameraParam = c.cameraParam as CameraParam,
            mRotation=mRotation,
            mAutoRotationOfBitmap=mAutoRotationOfBitmap
        )
        GlobalGLRenderQueue.apply {
            requestQueue.add(i)
            processQueue()
        }
    }
    else{
        // The watermark path needs both the setting and a signature type other than None; with no
        // mCameraInstance the photo is not saved and only a warning is written.
        if(CameraConfig.isWatermarkEnabled && SignatureManager.getCurrentSignature().signatureType != WatermarkType.None)
            GlobalScope.launch(Dispatchers.IO) {
                val bitmap =c.bitmap
                if (bitmap != null) {
                    val p=c.cameraParam as CameraParam
                    mCameraInstance?.apply{
                        mViewer.aspectTypeForPhoto = p.aspectTypeForPhoto
                        mCameraHolder.saveBitmap(bitmap, p.photoSaveFileType, p.aspectTypeForPhoto.aspect(),
                            isRotated, false, signatureRectF, logoRectF, isRotated) { _: Uri, _: String -> }
                    }?:logwarn(CameraController2.TAG, "saveBitmap, 无法保存，mCameraInstance is null, id: " + c.id)
                } else {
                    logwarn(CameraController2.TAG, "saveBitmap, 无法保存，bitmap is null, id: " + c.id)
                }
            }
        else
            //不进行后期渲染，直接保存
            GlobalScope.launch(Dispatchers.IO) {
                val bitmap = c.bitmap
                val id = c.id
                if (bitmap != null) {
                    c_2.b()
                    c_2.a_4.C(3, "ImageCaptureSession - saveBitmap, \u5f00\u59cb\u4fdd\u5b58 bitmap id: $id")
                    val p = c.cameraParam as CameraParam
                    // EXIF is taken from PhotoRequestRegistry for this id when present, and is
                    // otherwise built from the id and the camera parameters.
                    MediaSaveHelper.saveBitmap(id, bitmap, p.photoSaveFileType,
                        PhotoRequestRegistry.getExifInfo(id) ?: createExifInfo(id, p), true,
                        MediaSaveHelper.orientationOf(isRotated), 100)
                } else {
                    c_2.b()
                    c_2.a_4.C(6, "ImageCaptureSession - saveBitmap, \u65e0\u6cd5\u4fdd\u5b58\uff0cbitmap is null, id: $id")
                }
            }
    }

}

private fun logwarn(tag: String, msg: String) = app.util4.AppUtil.logWarn(tag, msg)
