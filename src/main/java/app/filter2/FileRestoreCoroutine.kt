/*
 * Restores trashed media as a coroutine block. For each item it copies the file back to the folder
 * that MMKV records under the file's MD5, or else registers it under DCIM. It then deletes all the
 * trashed copies in one call and reports the outcome on the main thread. The original folder is
 * found only if MMKV holds an entry for the file's current MD5.
 */
package app.filter2

import android.app.Activity
import android.media.MediaScannerConnection
import android.os.Environment
import app.callback.ListCallback
import app.exif.MediaItem
import app.file.FileUtils
import app.util2.CommonUtils
import app.util4.FileMd5Helper
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import java.io.File
import java.io.IOException

class FileRestoreCoroutine(
    private val items: List<MediaItem>,
    private val activity: Activity,
    private val callback: ListCallback
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {

    /** The form ConfirmClickListener (Java) builds it in, with launch's unused completion slot. */
    constructor(items: List<MediaItem>, activity: Activity, callback: ListCallback, completion: Continuation<*>?) :
        this(items, activity, callback)

    /** Runs as the block ConfirmClickListener hands to launch. */
    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? =
        suspend { restore() }.startCoroutineUninterceptedOrReturn(completion)
    /**
     * Runs in whatever context the launching coroutine has until withContext, its only suspension
     * point.
     */
    suspend fun restore() {
        val successList = ArrayList<MediaItem>()

        val uris = items.map {
            val newFile = File(it.filePath())
            val key = FileMd5Helper.getFileMd5(it.filePath())
            // Restore to the recorded original folder, falling back to DCIM/Valmevik
            val restored = key?.let { md5 ->
                val originPath = MMKV.mmkvWithID("FILE_DELETE_MMKV_ID").decodeString(md5, null)
                if (originPath != null) {
                    com.bumptech.glide.c_2.b()
                    com.bumptech.glide.c_2.a_4.C(3, "delete file:recover - $originPath")
                    val originFile = File(originPath, it.fileName)
                    // An IOException, such as a missing source or a failed write, marks the copy
                    // failed; other exceptions propagate and end the restore.
                    val copied = try {
                        newFile.copyTo(originFile, overwrite = true)
                        true
                    } catch (e: IOException) {
                        false
                    }
                    // scanFile returns Unit, so a successful copy leaves restored non-null and
                    // skips the DCIM fallback.
                    if (copied) {
                        val path = originFile.absolutePath
                        MediaScannerConnection.scanFile(activity, arrayOf(path), arrayOf(CommonUtils.getMimeType(it.fileName)), null)
                    } else null
                } else {
                    val dcimPath = Environment.DIRECTORY_DCIM + File.separator + "Valmevik"
                    val dcimDir = File(dcimPath)
                    if (!dcimDir.exists()) dcimDir.mkdirs()
                    CommonUtils.getUriForFile(activity, it.fileName, newFile, dcimPath)
                }
            }
            // Also reached when there is no MD5, when the copy to the original folder fails, or
            // when the inner fallback yields null.
            if (restored == null) {
                val dcimPath = Environment.DIRECTORY_DCIM + File.separator + "Valmevik"
                val dcimDir = File(dcimPath)
                if (!dcimDir.exists()) dcimDir.mkdirs()
                CommonUtils.getUriForFile(activity, it.fileName, newFile, dcimPath)
            }

            // Each item contributes its trashed copy's content URI, whether or not the restore
            // step above succeeded.
            it.contentUri()
        }

        // All-or-nothing: every item counts as restored if deleteImages returns true, and none
        // otherwise.
        if (FileUtils.deleteImages(uris.toList(), activity)) {
            successList.addAll(items)
        }
        // Both calls run on Dispatchers.Main; deleteAnswered gets true only when deletion
        // succeeded and items was non-empty.
        withContext(Dispatchers.Main) {
            callback.onImagesDeleted(successList)
            FileUtils.deleteAnswered(successList.isNotEmpty())
        }
    }

}
