/*
 * Runs one album media job chosen by taskType, against the callbacks held in a ResourceCache.
 * Types 0 and 2 push a freshly built folder list into primaryCache. Type 3 fills in missing media
 * info item by item. Any other type records the items' ids as deleted and posts a type 1 task to
 * the main handler. Type 3 feeds that last path by queuing a type 4 task for items that are still
 * empty after their fetch.
 */
package app.filter2

import android.os.SystemClock
import app.camera.album.CameraAlbumFragment2
import app.camera.album.MediaLoader
import app.exif.MediaItem
import app.util4.CommonUtils
import com.bumptech.glide.c_2
import mediautil.MediaUtils
import app.filter2.ExifUtils as AppUtils

class MediaLoadTask(
    private val owner: ResourceCache?,
    private val files: List<MediaItem>?,
    private val taskType: Int
) : Runnable {

    /**
     * Takes the same values with the list first; the type 3 step uses this form to queue its
     * follow-up.
     */
    constructor(
        files: ArrayList<MediaItem>?,
        owner: ResourceCache?,
        taskType: Int
    ) : this(owner, files, taskType)

    // 0: ready, 1: deleted, 2: update, 3: check media info, else: record empty files
    override fun run() {
        when (taskType) {
            0 -> {
                // For this type, owner and files must be non-null, since both are forced with !!.
                val ready = owner!!.primaryCache
                if (ready != null) {
                    c_2.a_4.C(4, CameraAlbumFragment2.TAG + " - " + "onReady " + files!!.size)
                    // The album screen's callbacks (ResourceCache): the loaded media go out as the
                    // folder list every album page reads, then the first-load flag is cleared.
                    ready.invoke(MediaLoader.buildFolders(MediaUtils.sharedLogger!!))
                    owner.secondaryCache?.invoke()
                }
            }

            1 -> if (owner!!.tertiaryCache != null) {
            }

            2 -> {
                val update = owner!!.primaryCache
                if (update != null) {
                    c_2.a_4.C(4, CameraAlbumFragment2.TAG + " - " + "onUpdate " + files!!.size)
                    update.invoke(MediaLoader.buildFolders(MediaUtils.sharedLogger!!))
                }
            }

            3 -> {
                val st = SystemClock.uptimeMillis()
                val fetchFailedList = ArrayList<MediaItem>()
                var count = 0

                for (item in files!!) {
                    var dataChanged = false
                    // Locking on the item makes the check and the fetch one step, so overlapping
                    // tasks fetch each item only once. infoChecked is set even when the fetch
                    // reports no change, so an item is never fetched again.
                    synchronized(item) {
                        if (!item.infoChecked) {
                            dataChanged = AppUtils.fetchInfo(item)
                            item.infoChecked = true
                        }
                    }

                    if (dataChanged) {
                        // An item counts as empty only if its size is still zero or less after a
                        // fetch that changed its data, and only while external storage is
                        // readable.
                        if (item.size <= 0L && CommonUtils.isExternalStorageReadable) {
                            fetchFailedList.add(item)
                        }
                        count++
                    }
                }

                if (!fetchFailedList.isEmpty()) {
                    val task = MediaLoadTask(fetchFailedList, owner, 4)
                    MediaLoader.requestExecutor.execute(task)
                    c_2.b()
                    c_2.a_4.C(3, "MediaLoader - There are " + fetchFailedList.size + " empty files")
                }

                val et = SystemClock.uptimeMillis()
                c_2.b()
                c_2.a_4.C(
                    3, "MediaLoader - Check info finish, missing count:" + count + ", used:" + (et - st) + "ms"
                )
            }

            else -> {
                for (item in files!!) {
                    MediaLoader.deletedIds.add(item.id.toInt())
                }

                val deletedList = files as ArrayList<MediaItem>
                // The follow-up is posted only when tertiaryCache is set and at least one item was
                // given. It runs later on the main handler rather than inside this task.
                if (owner!!.tertiaryCache != null && !deletedList.isEmpty()) {
                    val secondTask = MediaLoadTask(owner, deletedList, 1)
                    CommonUtils.mainHandler.post(secondTask)
                }
            }
        }
    }
}
