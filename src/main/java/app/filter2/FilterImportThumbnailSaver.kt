/*
 * Saves an imported filter's thumbnail bitmap as PNG at path, refreshes that filter's category in
 * FilterStorageManager, and then posts on "Camera_FiltersChange" for listeners of filter changes.
 * When the bitmap is null, nothing happens at all.
 */
package app.filter2

import android.graphics.Bitmap
import app.filter2.LutFilter as LutInfo
import app.image.MediaSaveHelper
import com.bumptech.glide.c_2
import com.jeremyliao.liveeventbus.LiveEventBus

class FilterImportThumbnailSaver(
    private val bitmap: Bitmap?,
    private val path: String,
    private val filter: LutInfo
) {

    operator fun invoke() {
        bitmap?.let { captured ->
            MediaSaveHelper.saveBitmapAsPng(captured, path)
            c_2.a_4.C(4, "FilterStorageManager - 生成导入滤镜缩略图成功，保存至 $path ")

            val map = FilterStorageManager.filters
            FilterStorageManager.refreshCategory(
                filter.category
            )
            LiveEventBus.get<Any>("Camera_FiltersChange").post(null)
        }

    }
}
