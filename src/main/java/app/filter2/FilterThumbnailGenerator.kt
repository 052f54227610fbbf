/*
 * Produces the preview thumbnail for one stored filter. It looks the filter up by key and stops
 * early if its thumbnail file is already in the "lutThumb" directory. Otherwise it decodes a
 * source image and picks a GL filter that matches the filter's kind, at full strength. It then
 * hands both to globalScope2.requestRender, with a BitmapSaveAction that receives the thumbnail
 * path, key and callback.
 */
package app.filter2

import android.graphics.BitmapFactory
import app.camera.delegate.LayoutParamsConfigurer
import app.gl.filter.GLFilter
import app.gl.filter.LogFilter
import app.gl.filter.LutFilter
import app.gl.filter.LutStrengthFilter
import app.gl.filter.ScopeConstants.globalScope2
import app.gl.filter.requestRender
import app.file.FileUtils
import app.util4.AppUtil
import com.brabemex.lib_base.base.BaseApp
import com.jeremyliao.liveeventbus.LiveEventBus
import java.io.File

class FilterThumbnailGenerator(
    private val filterKey: String, private val callback: LayoutParamsConfigurer
) {

    operator fun invoke() {
        val dir = FileUtils.getDirectory("lutThumb")
        val lut = FilterStorageManager.filters[filterKey]
        // An unknown key or a filter whose isPathValid is false ends the call without any event.
        if (lut == null || !lut.isPathValid()) return

        AppUtil.logDebug("FilterStorageManager", "生成预览图，处理 ${lut.filePath}")

        val fileName = lut.thumbFileName
        val filePath = lut.thumbFilePath
        val files = dir.list()

        // dir.list() returns null when the directory cannot be listed; that case is treated as "no
        // thumbnail" and a render follows. An existing file still posts "Camera_FilterSelected",
        // the same event FilterThumbnailSaveCoroutine posts after saving.
        if (files != null && files.contains(fileName)) {
            AppUtil.logDebug("FilterStorageManager", "生成预览图，已经存在 $fileName")
            LiveEventBus.get<Any>("Camera_FilterSelected").post(filterKey)
            return
        }

        val srcBitmap = if (File(lut.customSrc).exists()) {
            // 缩放读取图片
            BitmapFactory.decodeFile(lut.customSrc, BitmapFactory.Options().apply {
                // Decodes at a quarter of each dimension, e.g. 4000x3000 becomes 1000x750.
                inSampleSize = 4
            })
        } else {
            BitmapFactory.decodeResource(BaseApp.appHolder.get().resources, lut.thumbResId)
        }
        // The "Log" id wins over the file-type checks; .cube and .3dl files both use LutFilter
        // with different constructor arguments, and anything else goes through LutStrengthFilter.
        val lutFilter: GLFilter = when {
            lut.id == "Log" -> LogFilter().apply { strength = 1.0f }
            lut.isCubeFile() -> LutFilter(1).apply {
                lutPath = lut.filePath
                strength = 1.0f
            }

            lut.is3dlFile() -> LutFilter(0).apply {
                lutPath = lut.filePath
                strength = 1.0f
            }

            else -> LutStrengthFilter().apply { setLutFilter(lut) }.apply { strength = 1.0f }
        }

        globalScope2.requestRender(
            srcBitmap, arrayListOf(lutFilter), callback = BitmapSaveAction(filePath, filterKey, callback)
        )
    }
}
