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
