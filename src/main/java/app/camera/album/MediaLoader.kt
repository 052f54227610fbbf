/*
 * Keeps an in-memory index of device images and videos read from MediaStore, keyed by row id, and
 * builds album groups from it. loadMediaList fills the cache with a full query. syncWithDevice
 * later compares the cached ids with the device's and re-queries only the new ids.
 * removeMissingFiles drops entries whose files are gone and records their ids in deletedIds so
 * later queries skip them. Loaded items go to listExecutor as MediaLoadTask work, removed items
 * are posted to the main handler, and buildFolders reads whatever the cache holds at the time.
 */
package app.camera.album

import android.net.Uri
import android.os.Environment
import android.os.SystemClock
import android.provider.MediaStore
import android.text.TextUtils
import app.camera.ui.TaskRunnable
import app.exif.CameraMediaGroup
import app.exif.MediaItem
import app.filter2.ExifUtils
import app.filter2.MediaLoadTask
import app.filter2.ResourceCache
import app.filter2.SignatureClickHandler
import app.util4.CommonUtils
import app.media.ContentQueryHelper
import app.util5.StringSplitter
import app.util6.ListUtils
import com.brabemex.lib_base.base.BaseApp
import com.bumptech.glide.c_2
import java.io.File
import java.util.Collections

object MediaLoader {

    @JvmField
    var isLoading: Boolean = false

    @JvmField
    var checkFinished: Boolean = false

    @JvmField
    val filesUri: Uri = MediaStore.Files.getContentUri("external")
    /**
     * MediaStore media type 1 is image and 3 is video, so only those rows are selected.
     */
    const val MEDIA_SELECTION = "(media_type=3 OR media_type=1)"

    // Column indexes into the projection below
    const val _DATA = 1
    const val MEDIA_TYPE = 2
    const val DATE_MODIFIED = 3
    const val MIME_TYPE = 4
    const val DURATION = 5
    const val _SIZE = 6
    const val WIDTH = 7
    const val HEIGHT = 8
    const val ORIENTATION = 9

    /**
     * The column order must match the index constants above, with _ID at index 0 read directly;
     * moving a column makes queryMedia read the wrong fields.
     */
    @JvmField
    val projection = arrayOf(
        MediaStore.Files.FileColumns._ID,
        MediaStore.Files.FileColumns.DATA,
        MediaStore.Files.FileColumns.MEDIA_TYPE,
        MediaStore.Files.FileColumns.DATE_MODIFIED,
        MediaStore.Files.FileColumns.MIME_TYPE,
        MediaStore.Video.Media.DURATION,
        MediaStore.Files.FileColumns.SIZE,
        MediaStore.Files.FileColumns.WIDTH,
        MediaStore.Files.FileColumns.HEIGHT,
        MediaStore.Images.Media.ORIENTATION
    )
    @JvmField
    val idProjection = arrayOf(MediaStore.Files.FileColumns._ID)
    /**
     * Grace period in seconds: items modified more recently than this are not removed as missing,
     * and reloadByIds caches them only when they are pending.
     */
    @JvmField
    val minAgeSeconds: Long = 10L
    /**
     * Each SerialExecutor starts a queued task only when none is active, so load requests run one
     * after another, and so do list tasks.
     */
    @JvmField
    val requestExecutor: SerialExecutor = SerialExecutor()
    @JvmField
    val listExecutor: SerialExecutor = SerialExecutor()
    /**
     * Ids removed as missing; queryMedia and syncWithDevice skip them, so a row MediaStore still
     * lists is not added back.
     */
    @JvmField
    val deletedIds: HashSet<Int> = HashSet()
    /**
     * Id-to-item index; as a LinkedHashMap it iterates in insertion order.
     */
    @JvmField
    val cache: LinkedHashMap<Int, MediaItem> = LinkedHashMap()
    @JvmField
    val resultCache: HashMap<Any, Any> = HashMap()
    @JvmField
    val pathCache = StringPool(16)
    @JvmField
    val mimeCache = StringPool(16)

    @JvmStatic
    fun startLoading(request: SignatureClickHandler, controller: ResourceCache) {
        c_2.b()
        c_2.a_4.C(3, "MediaLoader - start")
        // A new request waits on requestExecutor behind any request still running.
        val task = TaskRunnable(20, controller, request)
        requestExecutor.execute(task)
    }

    // TaskRunnable (kind 20) runs the load request under these names.
    /** Whether the first full load of the media index has run (isLoading holds it). */
    var loaded: Boolean
        get() = isLoading
        set(value) { isLoading = value }

    /** Whether the missing-file check has run once. */
    var extraLoaded: Boolean
        get() = checkFinished
        set(value) { checkFinished = value }

    val medias: LinkedHashMap<Int, MediaItem> get() = cache

    @JvmStatic
    fun load(controller: ResourceCache) = loadMediaList(controller)

    @JvmStatic
    fun refresh(controller: ResourceCache): Boolean = syncWithDevice(controller)

    @JvmStatic
    fun loadExtra(controller: ResourceCache, startTime: Long) = removeMissingFiles(controller, startTime)

    @JvmStatic
    fun logTime(startTime: Long, prefix: String) = logElapsed(startTime, prefix)

    /** The media the request's filter keeps: the combined group at index 0 of [buildFolders]. */
    @JvmStatic
    fun query(request: SignatureClickHandler): List<MediaItem> =
        buildFolders(request).firstOrNull()?.items ?: ArrayList()

    /** The album screen's name for [startLoading]. */
    @JvmStatic
    fun load(request: SignatureClickHandler, controller: ResourceCache) = startLoading(request, controller)

    @JvmStatic
    fun buildFolders(request: SignatureClickHandler): ArrayList<CameraMediaGroup> {

        // A request whose context is null yields no groups; a non-null context of another type
        // throws ClassCastException.
        val filter = request.context as VideoEncodeCallbacks? ?: return ArrayList()

        val list = ArrayList<MediaItem>(cache.size)
        for (media in cache.values) {
            // Ordinal 1 keeps only videos, 2 only images; any other value keeps everything outside
            // the Valmevik/Delete folder under DCIM.
            val accept = when ((filter.type as AlbumFilter).ordinal) {
                1 -> media.isVideo
                2 -> !media.isVideo
                else -> !StringSplitter.contains(
                    media.fullPath(),
                    Environment.DIRECTORY_DCIM + File.separator + "Valmevik/Delete",
                    false
                )
            }
            if (accept) {
                list.add(media)
            }
        }

        // Sorted once here, so the combined group and each folder group keep the order
        // ListUtils.sort gives.
        ListUtils.sort(list)

        val folderMap = HashMap<String, ArrayList<MediaItem>>()
        for (item in list) {
            folderMap.getOrPut(item.parentPath) { ArrayList() }.add(item)
        }

        val albums = ArrayList<CameraMediaGroup>(folderMap.size + 1)
        for ((path, items) in folderMap) {
            albums.add(CameraMediaGroup(CommonUtils.getFileName(path), path, items))
        }
        // Only the folder groups are sorted; the combined group is inserted afterwards, so it
        // stays first. Example: a video filter over two videos in one folder gives two groups, the
        // combined one at index 0 and that folder at index 1.
        Collections.sort(albums, ExifUtils.cache)

        // The combined group takes its name from request.callback, or ALL when that is null or
        // empty; its path is always All.
        val callback = request.callback as String?
        val fallbackAlbumId = if (TextUtils.isEmpty(callback)) "ALL" else callback
        albums.add(0, CameraMediaGroup(fallbackAlbumId ?: "All", "All", list))
        return albums
    }

    @JvmStatic
    fun logElapsed(startTime: Long, prefix: String) {
        // Measured on the uptime clock, so startTime must also come from SystemClock.uptimeMillis.
        val elapsed = SystemClock.uptimeMillis() - startTime
        c_2.b()
        c_2.a_4.C(3, "MediaLoader - $prefix${elapsed}ms")
    }

    @JvmStatic
    fun reloadByIds(
        idList: ArrayList<Int>,
        selectionBuilder: StringBuilder,
        controller: ResourceCache
    ) {
        // The builder is reused across chunks, so it is cleared first. One id gives _id=7; three
        // give _id in (7,8,9, and the trailing comma then becomes the closing parenthesis.
        selectionBuilder.setLength(0)
        if (idList.size == 1) {
            selectionBuilder.append(MediaStore.Files.FileColumns._ID)
            selectionBuilder.append('=')
            selectionBuilder.append(idList[0])
        } else {
            selectionBuilder.append(MediaStore.Files.FileColumns._ID).append(" in (")
            for (id in idList) {
                selectionBuilder.append(id).append(',')
            }
            // Replace the trailing comma with the closing parenthesis
            selectionBuilder.setCharAt(selectionBuilder.length - 1, ')')
        }

        val items = queryMedia(selectionBuilder.toString())
        // A failed query or no matching rows ends here without touching the cache.
        if (items.isNullOrEmpty()) return

        val pendingItems = ArrayList<MediaItem>()
        val now = System.currentTimeMillis() / 1000
        for (item in items) {
            // Example: now 1000 and dateModified 995 give 5 < 10, so the item is recent. It is
            // cached only if isPending() is true; otherwise it stays out of both the cache and the
            // task list below.
            if (now - item.dateModified < minAgeSeconds) {
                if (item.isPending()) {
                    cache[item.id.toInt()] = item
                } else {
                    pendingItems.add(item)
                }
            } else {
                cache[item.id.toInt()] = item
            }
        }

        if (pendingItems.isNotEmpty()) {
            items.removeAll(pendingItems)
        }

        if (items.isNotEmpty()) {
            // Only the items that were put in the cache are handed on as MediaLoadTask kind 3.
            listExecutor.execute(MediaLoadTask(items, controller, 3))
        }
    }

    @JvmStatic
    fun syncWithDevice(controller: ResourceCache): Boolean {
        val resolver = BaseApp.Companion.getContext().contentResolver
        val cursor = ContentQueryHelper.query(
            resolver, filesUri, idProjection, MEDIA_SELECTION, null, null
        ) ?: return false

        val deviceIds: ArrayList<Int>
        try {
            deviceIds = ArrayList(cursor.count)
            while (cursor.moveToNext()) {
                val id = cursor.getInt(0)
                // Ids already removed as missing are left out, so the cache does not take them
                // back.
                if (deletedIds.isNotEmpty() && id in deletedIds) continue
                deviceIds.add(id)
            }
        } finally {
            CommonUtils.closeQuietly(cursor)
        }

        // cache.keys is a live view, so the retainAll below removes entries from cache itself.
        // Example: cache {1,2,3} and device {2,3,4} leave the cache as {2,3} and deviceIds as [4].
        val cachedIds = cache.keys
        val deviceIdSet = HashSet(deviceIds)
        // Set equality compares contents, so an unchanged device returns false without
        // re-querying.
        if (cachedIds == deviceIdSet) {
            return false
        }
        // Drops cached entries no longer on the device; the ids left over are new ones
        cachedIds.retainAll(deviceIdSet)
        deviceIds.removeAll(cachedIds)

        if (deviceIds.isNotEmpty()) {
            val selectionBuilder = StringBuilder()
            // New ids are reloaded at most 50 per query; 120 ids give queries of 50, 50 and 20.
            if (deviceIds.size < 50) {
                reloadByIds(deviceIds, selectionBuilder, controller)
            } else {
                val chunk = ArrayList<Int>()
                for (id in deviceIds) {
                    chunk.add(id)
                    if (chunk.size == 50) {
                        reloadByIds(chunk, selectionBuilder, controller)
                        chunk.clear()
                    }
                }
                if (chunk.isNotEmpty()) {
                    reloadByIds(chunk, selectionBuilder, controller)
                }
            }
        }
        // True means the cache changed, even when only removals happened and nothing was reloaded.
        return true
    }

    @JvmStatic
    fun removeMissingFiles(controller: ResourceCache, startTime: Long) {
        val mediaList = cache
        if (mediaList.isEmpty()) return

        val missing = ArrayList<MediaItem>()
        if (CommonUtils.isExternalStorageReadable) {
            // Grouping by folder lists each directory once rather than checking every file on its
            // own.
            val pathMap = HashMap<String, ArrayList<MediaItem>>()
            for (item in mediaList.values) {
                var list = pathMap[item.parentPath]
                if (list == null) {
                    list = ArrayList()
                    pathMap[item.parentPath] = list
                }
                list.add(item)
            }

            for ((path, list) in pathMap) {
                if (list.isEmpty()) continue
                val fileNames = File(path).list()
                // A folder that cannot be listed, or that is empty, sends its whole group to
                // collectStaleItems.
                if (fileNames == null || fileNames.isEmpty()) {
                    collectStaleItems(controller, list, missing)
                    continue
                }
                val fileNameSet = HashSet(listOf(*fileNames))
                val nowSeconds = System.currentTimeMillis() / 1000
                for (item in list) {
                    // Recent or pending items are kept even when their name is absent from the
                    // listing.
                    if (nowSeconds - item.dateModified < minAgeSeconds) continue
                    if (fileNameSet.contains(item.fileName)) continue
                    if (item.isPending()) continue
                    missing.add(item)
                    val id = item.id.toInt()
                    deletedIds.add(id)
                    cache.remove(id)
                }
            }
        } else {
            // The values are copied first because collectStaleItems removes entries from cache
            // while it loops.
            collectStaleItems(controller, ArrayList(mediaList.values), missing)
        }

        checkFinished = true
        c_2.b()
        c_2.a_4.C(3, "MediaLoader - " + "Check exists finish, used:" + (SystemClock.uptimeMillis() - startTime) + "ms, deleted count:" + missing.size)

        val dataStore = controller.tertiaryCache
        // Removed items reach MediaLoadTask kind 1 on the main thread only when
        // controller.tertiaryCache is set and something was removed.
        if (dataStore != null && missing.isNotEmpty()) {
            CommonUtils.mainHandler.post(MediaLoadTask(controller, missing, 1))
        }
    }

    @JvmStatic
    fun collectStaleItems(
        controller: ResourceCache,
        items: ArrayList<MediaItem>,
        deletedList: ArrayList<MediaItem>
    ) {
        val nowSeconds = System.currentTimeMillis() / 1000
        for (item in items) {
            // Uses <= where the directory check uses <, so an item exactly 10 seconds old can be
            // removed there but is kept here.
            if (nowSeconds - item.dateModified <= minAgeSeconds) continue
            if (item.isPending()) continue
            // Each item older than minAgeSeconds and not pending is removed with no file check,
            // and its id joins deletedIds.
            deletedList.add(item)
            val id = item.id.toInt()
            deletedIds.add(id)
            cache.remove(id)
        }
    }

    @JvmStatic
    fun loadMediaList(controller: ResourceCache) {
        val items = queryMedia(null)
        c_2.b()
        c_2.a_4.C(3, "MediaLoader - " + "load list size ${items?.size}")
        // A failed or empty query leaves the cache unchanged; existing entries are overwritten by
        // id, never cleared.
        if (items.isNullOrEmpty()) return

        for (item in items) {
            cache[item.id.toInt()] = item
        }
        if (items.isNotEmpty()) {
            val task = MediaLoadTask(items, controller, 3)
            listExecutor.execute(task)
        }
    }

    @JvmStatic
    fun queryMedia(selection: String?): ArrayList<MediaItem>? {
        // null means the default image-or-video selection; reloadByIds passes a bare id selection
        // instead, without the media_type filter.
        val mediaSelection = selection ?: MEDIA_SELECTION
        val resolver = BaseApp.Companion.getContext().contentResolver
        val cursor = ContentQueryHelper.query(
            resolver, filesUri, projection, mediaSelection, null, null
        ) ?: return null

        return try {
            val result = ArrayList<MediaItem>(cursor.count)
            while (cursor.moveToNext()) {
                val id = cursor.getInt(0)
                val filePath = cursor.getString(_DATA)
                // Skips ids removed as missing and rows without a file path.
                if (deletedIds.isNotEmpty() && id in deletedIds) continue
                if (filePath.isNullOrEmpty()) continue

                val mediaType = cursor.getInt(MEDIA_TYPE)
                val dateTaken = cursor.getLong(DATE_MODIFIED)
                val parentPath = pathCache.q(CommonUtils.getParentPath(filePath)) ?: ""
                val fileName = CommonUtils.getFileName(filePath)
                // Media type 3 is video; every other type read here is treated as an image.
                val isVideo = mediaType == 3

                val item = MediaItem(isVideo, id, parentPath, fileName, dateTaken)
                item.mimeType = mimeCache.q(cursor.getString(MIME_TYPE))
                item.duration = if (isVideo) cursor.getInt(DURATION).toLong() else 0L
                item.size = cursor.getLong(_SIZE)
                item.width = cursor.getInt(WIDTH)
                item.height = cursor.getInt(HEIGHT)

                // A null orientation leaves the item's default; 90 or 270 degrees sets 1 and any
                // other angle sets 0.
                if (!cursor.isNull(ORIENTATION)) {
                    val orientation = cursor.getInt(ORIENTATION)
                    item.orientation =
                        if (orientation == 90 || orientation == 270) 1 else 0
                }
                result.add(item)
            }
            result
        } finally {
            CommonUtils.closeQuietly(cursor)
        }
    }
}
