/*
 * Deletes a batch of media items and reports the outcome on the main thread, recording where each
 * file came from first. For each item it makes sure the DCIM delete folder exists and calls
 * CommonUtils.getUriForFile. When the file has an MD5 and a non-empty parent, it stores hash to
 * parent folder in the FILE_DELETE_MMKV_ID store and maps the item to deletedPath(). The batch is
 * then deleted in one call, and the callback and FileUtils.deleteAnswered are answered on
 * Dispatchers.Main.
 */
package app.filter2

import android.app.Activity
import android.os.Environment
import com.bumptech.glide.LogUtils
import com.tencent.mmkv.MMKV
import app.file.FileUtils
import app.util4.fileMd5 as getFileMd5
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import listener.ListCallback
import app.exif.MediaItem
import app.util2.CommonUtils
import java.io.File

class DeleteMediaSimpleLambda(private val items: List<MediaItem>,
                        private val activity: Activity,
                        private val callback: ListCallback) {

    suspend operator fun invoke() {
        val actualList = ArrayList<MediaItem>()
        val list = this.items.map {
            val file = File(it.path())
            val destPath = Environment.DIRECTORY_DCIM + File.separator + "Valmevik/Delete"
            val destFile = File(destPath)
            if (!destFile.exists()) {
                destFile.mkdirs()
            }
            CommonUtils.getUriForFile(this.activity, it.authority, file, destPath)
            // A null hash or a missing parent only skips the record; the item is still deleted.
            val fileHash: String? = getFileMd5(it.path())

            // record the file's hash together with its original folder
            fileHash?.takeIf { !file.parent.isNullOrEmpty() }?.let { hash ->
                LogUtils.ensureInitialized()
                LogUtils.logger.log(3, "delete file:delete - ${file.parent ?: ""}")
                // Keyed by hash, so a second file with identical content overwrites the earlier
                // folder entry.
                MMKV.mmkvWithID("FILE_DELETE_MMKV_ID").encode(hash, file.parent ?: "")
            }
            it.deletedPath()
        }

        // All-or-nothing: true reports every item, false reports an empty list.
        val isSucceed = FileUtils.deleteImages(list.toMutableList(), this.activity)
        if (isSucceed) {
            actualList.addAll(items)
        }
        withContext(Dispatchers.Main) {
            callback.onResult(actualList)
            FileUtils.deleteAnswered(isSucceed)
        }
    }
}
