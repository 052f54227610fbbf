/*
 * Builds preview thumbnails for imported filters. Each valid imported filter that has no thumbnail
 * file yet in the lutThumb directory gets a source bitmap, a GL filter that matches its kind at
 * full strength, and a render request. That request's result action carries the filter and its
 * thumbnail path. The suspend class below runs the same pass as a coroutine block.
 */
package app.filter2

import android.graphics.BitmapFactory
import app.file.FileUtils
import app.gl.filter.GLFilter
import app.gl.filter.LogFilter
import app.gl.filter.LutFilter as LutFileFilter
import app.gl.filter.LutStrengthFilter
import app.gl.filter.ScopeConstants
import app.gl.filter.requestRender
import app.log.logDebug
import camera.RenderResultAction
import com.brabemex.lib_base.base.BaseApp
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * 为导入的滤镜生成预览图
 */
fun FilterStorageManager.ImportThumbnailCoroutine() {
    val dir = FileUtils.getDirectory("lutThumb")
    filters.values.forEach { filter ->
        if (filter.isPathValid() && filter.isImported) {
            logDebug("FilterStorageManager", "生成导入滤镜预览图，处理 ${filter.name} ${filter.filePath}")
            val thumbName = filter.thumbFileName
            val savePath = filter.thumbFilePath
            // dir.list() can be null, and the == true check then treats the thumbnail as missing
            // and renders it. The check reads the same lutThumb directory that thumbFilePath
            // points into, so an existing file stops a repeat render.
            if (dir.list()?.contains(thumbName) == true) {
                logDebug("FilterStorageManager", "生成导入滤镜预览图，已经存在 $thumbName")
                return@forEach
            }
            val bitmap = when {
                File(filter.customSrc).exists() -> {
                    val options = BitmapFactory.Options().apply {
                        // Decodes at a quarter of the width and height, e.g. a 4000x3000 photo
                        // becomes 1000x750.
                        inSampleSize = 4
                    }
                    BitmapFactory.decodeFile(filter.customSrc, options)
                }

                else -> {
                    BitmapFactory.decodeResource(
                        BaseApp.appHolder.getContext().resources,
                        filter.thumbResId
                    )
                }
            }
            // Log is checked first because isPathValid lets a Log filter through with an empty
            // path. Cube files go to LutFileFilter(1), 3dl files to LutFileFilter(0), and anything
            // else to LutStrengthFilter fed the whole filter.
            val shaderFilter: GLFilter = when {
                filter.id == "Log" -> {
                    LogFilter().apply {
                        strength = 1f
                    }
                }
                filter.isCubeFile() -> {
                    LutFileFilter(1).apply {
                        this.lutPath = filter.filePath
                        this.strength = 1f
                    }
                }
                filter.is3dlFile() -> {
                    LutFileFilter(0).apply {
                        this.lutPath = filter.filePath
                        this.strength = 1f
                    }
                }
                else -> {
                    LutStrengthFilter().apply {
                        this.setLutFilter(filter)
                        strength = 1f
                    }
                }
            }
            // The file is not written in this function, so the save path and filter travel with
            // the RenderResultAction. A null bitmap from a failed decode is passed on as is.
            ScopeConstants.globalScope2.requestRender(
                bitmap = bitmap, filters = mutableListOf(shaderFilter),
                callback = RenderResultAction(
                    2,
                    arg = savePath, extra = filter
                )
            )
        }
    }
}

/**
 * The job above as the coroutine block the filter import and the filter panel launch on IO
 * (ImportThumbnailCoroutine(2, null)).
 */
class ImportThumbnailCoroutine(private val id: Int, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        FilterStorageManager.ImportThumbnailCoroutine()
    }
}
