/*
 * Decodes a small preview bitmap for a media item, logs how long the decode took and the bitmap's
 * size, then opens the photo editor with it. Glide's get blocks, so run must be called off the
 * main thread. The last step switches to the main dispatcher to hand the bitmap to
 * OpenEditActivityTask.
 */
package app.preview

import android.graphics.Bitmap
import app.exif.MediaItem
import app.image.NoExifTransform
import app.util6.AppUtils
import app.photoedit.EditMode
import com.brabemex.lib_base.base.BaseApp
import com.bumptech.glide.Glide
import com.bumptech.glide.c_2
import com.bumptech.glide.signature.ObjectKey
import com.google.android.gms.internal.measurement.t6_2
import com.lxj.xpopup.util.a
import com.valmevik.camera.preview.PopPreViewView
import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 加载预览图片并打开照片编辑界面
 * */
class LoadPreviewImageTask(
    private val item: MediaItem?,
    private val view: PopPreViewView,
    private val tool: EditMode,
) {

    suspend fun run() {
        val insist = System.currentTimeMillis()
        // The item must be non-null here, or this throws before any decoding starts.
        val mediaItem = item!!
        val degree = a.p(mediaItem.path)
        val bitmapRef = Ref.ObjectRef<Bitmap>()
        val getBitmapStartTime = System.currentTimeMillis()
        val context = BaseApp.getAppContext()
        // The signature keys Glide's cache on the file's last-modified time, so a changed file is
        // decoded again instead of being served from the cache. submit(500, 500) bounds the
        // requested size.
        bitmapRef.element = Glide.with(context).asBitmap()
            .load(mediaItem.uri)
            .transform(NoExifTransform(-degree))
            .signature(ObjectKey(File(mediaItem.path).lastModified()))
            .submit(500, 500)
            .get()
        val getBitmapCost = System.currentTimeMillis() - getBitmapStartTime

        val tag = view.logTag
        val msg = "openEditActivity, 解出的 preview Image: ${
            AppUtils.sizeOf(bitmapRef.element!!)
        } degree: $degree ${bitmapRef.element} isRecycled:${bitmapRef.element!!.isRecycled} 耗时:${System.currentTimeMillis() - insist} = 获取图片($getBitmapCost)"
        c_2.a_4.C(4, t6_2.m(t6_2.p(tag, "tag", msg, "msg", tag), " - ", msg))

        // The activity is started on the main thread, while the decode above runs in the caller's
        // context.
        withContext(Dispatchers.Main) {
            // 启动 PhotoEditActivity 来编辑照片
            OpenEditActivityTask(item, view, bitmapRef, tool).run()
        }
    }

}
