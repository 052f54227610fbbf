package app.filter2

import android.graphics.Bitmap
import app.image.MediaSaveHelper
import com.bumptech.glide.c_2

/**
 * 保存生成的缩略图
 */
fun ThumbnailSaveCoroutine(bitmap: Bitmap?, savePath: String) {
    // A null bitmap writes and logs nothing.
    bitmap?.run {
        MediaSaveHelper.saveBitmapAsPng(
            bitmap = this,
            fullPath = savePath
        )
        c_2.a_4.C(4, "FilterStorageManager - 生成缩略图成功，保存至 $savePath ")
    }
}

/**
 * The save above as the block a coroutine launch takes (BitmapCallback starts it on the IO
 * dispatcher); completion is the continuation slot of the launch form, unused. The save does not
 * suspend, so the block finishes in one step.
 */
fun ThumbnailSaveCoroutine(
    bitmap: Bitmap?, savePath: String, completion: kotlin.coroutines.Continuation<*>?
): Function2<kotlinx.coroutines.CoroutineScope, kotlin.coroutines.Continuation<Unit>, Any?> =
    object : Function2<kotlinx.coroutines.CoroutineScope, kotlin.coroutines.Continuation<Unit>, Any?> {
        override fun invoke(scope: kotlinx.coroutines.CoroutineScope, continuation: kotlin.coroutines.Continuation<Unit>): Any? {
            ThumbnailSaveCoroutine(bitmap, savePath)
            return Unit
        }
    }
