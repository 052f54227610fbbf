/*
 * Launches a coroutine that builds missing filter thumbnails in the lutThumb directory. If the
 * version number obtained for key_lut_thumb_version is below 4, every entry in that directory is
 * deleted first, so every thumbnail is built again. Each filter in FilterStorageManager.filters
 * that has a valid path and no thumbnail file gets a source bitmap from a custom image or a
 * resource. That bitmap is either rendered through a Log or LUT filter via requestRender, or saved
 * directly as PNG, and 4 is then passed under the same key.
 */
package app.filter2

import android.graphics.BitmapFactory
import app.file.FileUtils
import app.gl.filter.GLFilter
import app.gl.filter.LogFilter
import app.gl.filter.LutFilter
import app.gl.filter.ScopeConstants
import app.gl.filter.requestRender
import app.image.MediaSaveHelper
import app.log.LogUtils as LogUtil
import app.emailauth.ui.BitmapCallback
import com.brabemex.lib_base.base.BaseApp
import com.bumptech.glide.c_2
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.io.File

class FilterThumbUpdater(val scope: CoroutineScope) {

    /**
     * update returns the Job from scope.launch, so the work runs asynchronously and a caller that
     * needs it finished must wait on that Job.
     */
    fun update() = scope.launch {
        val currentVersion = MMKV.g().d(0, "key_lut_thumb_version")
        val lutThumbDir: File = FileUtils.getDirectory("lutThumb")
        // A stored 3 triggers the wipe, while 4 or more skips it and keeps the existing
        // thumbnails.
        if (currentVersion < 4) {
            val msg =
                "需要更新滤镜缩略图，本地记录版本: $currentVersion, 当前版本: 4"
            val logMsg = "FilterStorageManager - " + msg
            c_2.b()
            c_2.a_4.C(4, logMsg)
            try {
                // listFiles gives null for a missing or unreadable directory, so nothing is
                // deleted then; a failed deletion is only logged, and generation still continues.
                lutThumbDir.listFiles()?.forEach { localItemDir ->
                    /*
                    先删除子目录内的文件、再删除子目录
                     */
                    localItemDir.deleteRecursively()
                }
            } catch (e: Exception) {
                val errMsg = "删除滤镜缩略图报错 ${e.message}"
                val logErrMsg = "FilterStorageManager - " + errMsg
                c_2.b()
                c_2.a_4.C(5, logErrMsg)
            }
        }

        FilterStorageManager.filters.values.forEach { item ->
            if (item.isPathValid()) {
                LogUtil.d("FilterStorageManager", "生成预览图，处理 ${item.filePath}")

                val thumbFileName = item.thumbFileName
                val thumbFilePath = item.thumbFilePath
                // The directory is listed again for each filter, so a PNG saved directly earlier
                // in this loop counts as existing.
                val existing = lutThumbDir.list() ?: arrayOf<String>()
                // Only the file name is checked, so a stale thumbnail stays in place unless the
                // version wipe removed it.
                if (!existing.contains(thumbFileName)) {
                    //生成滤镜预览图
                    val bitmap = if (File(item.customSrc).exists()) {
                        //使用缩小图
                        val option = BitmapFactory.Options().apply {
                            // With inSampleSize 4, a 4000x3000 image decodes at 1000x750, one
                            // sixteenth of the pixels.
                            inSampleSize = 4
                        }
                        BitmapFactory.decodeFile(item.customSrc, option)
                    } else {
                        if (item.isWesternLocale()) {
                            BitmapFactory.decodeResource(
                                BaseApp.ahHolder.getContext().resources,
                                item.previewResId
                            )
                        } else {
                            BitmapFactory.decodeResource(
                                BaseApp.ahHolder.getContext().resources,
                                item.thumbResId
                            )
                        }
                    }
                    // The Log id is checked first, so it wins even for a cube file; LutFilter gets
                    // 1 for cube and 0 for 3dl, and any other item gets null.
                    val newFilter: GLFilter? = when {
                        (item.id == "Log") -> LogFilter().apply { strength = 1.0f }

                        item.isCubeFile() -> {
                            LutFilter(1).apply {
                                lutPath = item.filePath
                                strength = 1.0f
                            }
                        }

                        item.is3dlFile() -> {
                            LutFilter(0).apply {
                                lutPath = item.filePath
                                strength = 1.0f
                            }
                        }

                        else -> null
                    }
                    //有滤镜时渲染后保存，否则直接保存原图
                    if (newFilter != null) {
                        ScopeConstants.globalScope.requestRender(
                            bitmap, arrayListOf(newFilter),
                            callback = BitmapCallback(
                                1,
                                thumbFilePath
                            )
                        )
                    } else {
                        // Without a filter, the decoded bitmap is written unchanged.
                        MediaSaveHelper.saveBitmapAsPng(bitmap, thumbFilePath)
                        LogUtil.i(
                            "FilterStorageManager",
                            "生成缩略图成功，保存至 $thumbFilePath "
                        )
                    }

                } else {
                    LogUtil.d(
                        "FilterStorageManager",
                        "生成预览图，已经存在 $thumbFileName"
                    )
                }
            }
        }
        // This runs after the loop whether or not any thumbnail was built.
        MMKV.g().h(4, "key_lut_thumb_version")
    }
}
