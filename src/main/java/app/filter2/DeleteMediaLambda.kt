/*
 * Deletes a batch of media items from a coroutine and reports the outcome on the main thread. The
 * class also acts as a raw two-argument coroutine block, so Java code can hand it to launch. That
 * entry point wraps the suspending invoke() and starts it on the given continuation. invoke() maps
 * each item to its deletedPath() and passes the whole list to FileUtils.deleteImages. Then, on
 * Dispatchers.Main, it gives the callback the result list and passes the same success flag to
 * FileUtils.deleteAnswered.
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
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import listener.ListCallback
import app.exif.MediaItem
import app.util2.CommonUtils
import java.io.File

class DeleteMediaLambda(private val items: List<MediaItem>,
                                   private val activity: Activity,
                                   private val callback: ListCallback) : Function2<CoroutineScope, Continuation<Unit>, Any?> {

    /** The form ConfirmClickListener (Java) builds it in, with launch's unused completion slot. */
    constructor(items: List<MediaItem>, activity: Activity, callback: ListCallback, completion: Continuation<*>?) :
        this(items, activity, callback)

    /** Runs as the block ConfirmClickListener hands to launch. */
    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? =
        suspend { invoke() }.startCoroutineUninterceptedOrReturn(completion)

    private val removeSource = true

    /**
     * Deletion runs on the caller's dispatcher; only the reporting step below switches threads.
     */
    suspend operator fun invoke() {
        val actualList = ArrayList<MediaItem>()
        val list = this.items.map {
            if (!removeSource) {
                val file = File(it.path())
                val destPath = Environment.DIRECTORY_DCIM + File.separator + "Valmevik/Delete"
                val destFile = File(destPath)
                if (!destFile.exists()) {
                    destFile.mkdirs()
                }
                CommonUtils.getUriForFile(this.activity, it.authority, file, destPath)
                val fileHash: String? = getFileMd5(it.path())

                // record the file's hash together with its original folder
                fileHash?.takeIf { !file.parent.isNullOrEmpty() }?.let { hash ->
                    LogUtils.ensureInitialized()
                    LogUtils.logger.log(3, "delete file:delete - ${file.parent ?: ""}")
                    MMKV.mmkvWithID("FILE_DELETE_MMKV_ID").encode(hash, file.parent ?: "")
                }
            }
            it.deletedPath()
        }

        // Success is all-or-nothing for reporting: true adds every input item to the result, false
        // leaves it empty.
        val isSucceed = FileUtils.deleteImages(list.toMutableList(), this.activity)
        if (isSucceed) {
            actualList.addAll(items)
        }
        // The callback receives the list before deleteAnswered is told the flag, and both run on
        // the main thread.
        withContext(Dispatchers.Main) {
            callback.onResult(actualList)
            FileUtils.deleteAnswered(isSucceed)
        }
    }
}
