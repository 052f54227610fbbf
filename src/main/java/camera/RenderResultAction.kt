/*
 * Two-argument callback whose meaning depends on mode. Mode 0 takes a rendered bitmap and an id.
 * On the IO dispatcher it stamps a signature and a filter border, then saves either a single
 * processed image (when no original bitmap came in arg) or a combined rendered-plus-original file
 * with adjustments. It then frees the render queue and starts the next request. Mode 1 is a fold
 * step that stores coroutine context elements into an array at a running index. Other modes save a
 * filter import thumbnail on the IO dispatcher.
 */
package camera

import android.graphics.Bitmap
import app.camera.ui.WatermarkDrawer
import app.camera2.PresetManager
import app.exif.CameraExif
import app.filter2.FilterImportThumbnailSaver
import app.filter2.LutFilter
import app.filter2.SignatureManager
import app.image.MediaSaveHelper
import app.photo.PhotoExifFactory
import app.util4.AppUtil
import app.util.sizeOf
import imageutil.recycleIfReplaced
import com.bumptech.glide.c_2
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class RenderResultAction(
    val mode: Int,
    val arg: Any?,
    val extra: Any?
) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (mode) {
            0 -> {
                // Here arg is the original bitmap and extra is the request parameters; either may
                // be null.
                val bitmap = p1 as Bitmap?
                val id = p2 as Long?
                val jpeg = arg as Bitmap?
                c_2.b()
                c_2.a_4.C(4, "GlobalGLRenderQueue - process, 渲染完毕 result bitmap: ${jpeg?.sizeOf()} id: $id")
                val requestParam = extra as RenderRequestParam?
                GlobalScope.launch(Dispatchers.IO) {
                    if (bitmap != null) {
                        val watermarkDrawer = WatermarkDrawer(1)
                        val mediaSaveHelper = MediaSaveHelper.instance
                        // With null request parameters the signature orientation uses rotation 0
                        // and isBackCam false.
                        val currentOrientation =
                            MediaSaveHelper.orientationToExif(requestParam?.rotation ?: 0, requestParam?.isBackCam == true)

                        val bitmapSigned = WatermarkDrawer.drawSignature(
                            bitmap,
                            null,
                            SignatureManager.getCurrentSignature(),
                            SignatureManager.getSignaturePosition(),
                            currentOrientation
                        )

                        val bitmapFiltered = watermarkDrawer.drawFilterBorder(
                            bitmapSigned,
                            RenderQueueManager.currentLutFilter,
                            MediaSaveHelper.getNextPhotoNumber(false),
                            PresetManager.selectedPreset?.adjustInfo?.mosaicInfo?.state,
                            currentOrientation
                        )

                        bitmapFiltered.recycleIfReplaced(bitmap)

                        val bitmapId = id
                        if (jpeg == null) {
                            // 将编辑好的bitmap当成单图保存
                            c_2.b()
                            c_2.a_4.C(4, "GlobalGLRenderQueue - process, 原图bitmap 竟然是 null，当做单图文件保存")
                            // A missing id becomes 0, and a missing facing is treated as the back
                            // camera.
                            val id1 = bitmapId ?: 0L
                            val isBackCam = requestParam?.isBackCam ?: true
                            val cameraParam = requestParam?.cameraParam
                            c_2.b()
                            c_2.a_4.C(3, "GlobalGLRenderQueue - saveBitmap, 开始保存 bitmap id: $id1")

                            // Without camera parameters, the file type defaults to 0.
                            val path = cameraParam?.photoSaveFileType ?: 0
                            // The exif is chosen in order: the id's stored photoExif, then one
                            // built from the camera parameters, then an empty CameraExif.
                            val exif = id1.photoExif
                                ?: cameraParam?.let { PhotoExifFactory.create(id1, it) }
                                ?: CameraExif()

                            mediaSaveHelper.saveImage(
                                id = id1,
                                bitmap = bitmapFiltered,
                                fileType = path,
                                exif = exif,
                                isProcessed = true,
                                orientation = MediaSaveHelper.getExifOrientation(isBackCam),
                                jpegQuality = 100
                            )
                        } else {
                            // 将效果图片、原图、参数写到 jpeg 中
                            AppUtil.logInfo("GlobalGLRenderQueue", "process, 保存 效果图+原图+参数 到 jpeg 中")
                            AppUtil.logInfo("GlobalGLRenderQueue", "process, adjustInfo: " + requestParam?.adjustInfo?.toJsonString())
                            // Uses exif built from the camera parameters, or an empty one. Its
                            // orientation is then set from the facing, which counts as back camera
                            // when unknown.
                            val exif = requestParam?.cameraParam?.let { PhotoExifFactory.create(bitmapId ?: 0L, it) }
                                ?: CameraExif()
                            exif.orientation = MediaSaveHelper.getExifOrientation(requestParam?.isBackCam ?: true)
                            mediaSaveHelper.saveMultipleImages(
                                bitmaps = androidx.activity.e_2(1, bitmapFiltered),
                                jpeg = androidx.activity.e_2(1, jpeg),
                                adjustInfo = requestParam?.adjustInfo,
                                exif = exif,
                                isProcessed = true
                            )
                        }
                        c_2.b()
                        c_2.a_4.C(4, "GlobalGLRenderQueue - process, 保存完毕 result bitmap: ${bitmapFiltered.sizeOf()} id: $bitmapId")
                    } else {
                        c_2.b()
                        c_2.a_4.C(6, "GlobalGLRenderQueue - process, 无法保存，bitmap is null")
                    }
                    // Runs whether or not the bitmap was null, so a failed render still frees the
                    // queue. The pending timeout message 10001 is removed afterwards, so the
                    // timeout callback does not also fire for this request.
                    synchronized(GlobalGLRenderQueue) {
                        GlobalGLRenderQueue.isQueueRunning = false
                    }
                    GlobalGLRenderQueue.handler.removeMessages(10001)
                    c_2.b()
                    c_2.a_4.C(4, "GlobalGLRenderQueue - process, 执行下一次 runRequestQueue")
                    GlobalGLRenderQueue.processQueue()
                }
            }
            1 -> {
                val key = p1 as Unit
                val value = p2 as CoroutineContext.Element
                // Arguments pass through unchanged. Mismatched types throw ClassCastException.
                // Stores the element at the running index (the fold step of CombinedContext's
                // writeReplace).
                val elements = arg as Array<CoroutineContext?>
                val index = extra as kotlin.jvm.internal.Ref.IntRef
                // Post-increments the index. For example, with index 2 the element goes into slot
                // 2 and the index becomes 3; an index at or past the array size throws.
                elements[index.element++] = value
                return Unit
            }
            else -> {
                val bitmap = p1 as Bitmap?
                val id = p2 as Long?
                val timestamp = arg as String
                // extra is cast to LutFilter inside the coroutine, so a wrong type fails there
                // rather than in invoke.
                GlobalScope.launch(
                    Dispatchers.IO,
                    block = { FilterImportThumbnailSaver(bitmap, timestamp, extra as LutFilter)() }
                )
            }
        }
        // Every mode returns Unit; mode 1 returns it early.
        return Unit
    }
}
