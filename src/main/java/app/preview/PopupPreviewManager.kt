/*
 * Keeps at most one full-screen media preview popup reachable through a LiveData that holds a weak
 * reference, so the album screen can reuse it or close it. showPreview either refills the existing
 * PopPreViewView with the new list, moves it to the start position and rebuilds its snapshot from
 * the tapped thumbnail, or creates a new view bound to that thumbnail. In both cases it then
 * applies the same display settings and config, stores the view in currentPreviewView and shows
 * it. The album-facing overload adapts its four-argument listener onto that path, and
 * closePreviewFragment dismisses whatever the reference still holds. loadDeletedMedia separately
 * queries MediaStore for images or videos under a fixed Delete folder in DCIM and builds MediaItem
 * objects from the cursor rows.
 */
package app.preview

import android.content.Context
import android.graphics.Color
import android.os.Environment
import android.provider.MediaStore
import android.widget.ImageView
import gallery.SrcViewUpdater
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import app.camera.album.MediaLoader
import app.exif.MediaItem
import app.media.ContentQueryHelper
import app.popup.PopupConfig
import app.util4.CommonUtils
import app.util4.DisplayHelper
import com.brabemex.lib_base.base.BaseApp
import com.bumptech.glide.c_2
import com.lxj.xpopup.photoview.PhotoView
import com.lxj.xpopup.util.a
import com.lxj.xpopup.util.f_2
import com.valmevik.camera.preview.PopPreViewView
import java.io.File
import java.lang.ref.WeakReference
import java.util.ArrayList

object PopupPreviewManager {
    /**
     * Held weakly so that a dismissed preview view can still be garbage-collected. A null value
     * and a cleared reference both mean no view can be reused, and showPreview then builds a new
     * one.
     */
    val currentPreviewView = MutableLiveData<WeakReference<PopPreViewView>?>(null)
    /**
     * This is the same LiveData instance as currentPreviewView, not a copy, so observers of either
     * name see every update.
     */
    val previewViewLiveData: MutableLiveData<WeakReference<PopPreViewView>?> = currentPreviewView

    /** The album screens' names for [currentPreviewView]. */
    val currentPreviewRef get() = currentPreviewView
    val currentPreview get() = currentPreviewView

    /**
     * The album screen's form: the thumbnail's activity and context, the view it grows from, the
     * start index, the media type and the list; listener hears of the page entered.
     */
    fun showPreview(
        context: FragmentActivity, lifecycleOwner: Context, sourceView: ImageView, startPosition: Int,
        totalCount: Int, allItems: MutableList<MediaItem>, listener: (Any?, Any?, Any?, Any?) -> Unit
    ) = showPreview(context, lifecycleOwner, sourceView, startPosition, totalCount, ArrayList(allItems)) {
        // it is the page position that the preview reports, and the other three listener arguments
        // are always passed as null.
        listener(it, null, null, null)
        // Every page shrinks back into the same thumbnail.
        sourceView
    }

    /** Closes the preview the album opened, if one is showing. */
    fun closePreviewFragment() {
        // Does nothing when no preview was stored or its view has been collected. This call does
        // not clear currentPreviewView.
        currentPreviewView.value?.get()?.dismiss()
    }

    /**
     * Returns the rows whose relative path contains delPath, newest first by DATE_ADDED, and skips
     * rows with a null or empty DATA path. An empty list comes back when the query yields no
     * cursor.
     */
    fun loadDeletedMedia(isVideo: Boolean): ArrayList<MediaItem> {
        val delPath = Environment.DIRECTORY_DCIM + File.separator + "Valmevik/Delete"
        var dir = File(delPath)

        if (!dir.exists()) {
            dir.mkdirs()
        }

        val items = ArrayList<MediaItem>()

        // The LIKE pattern wraps delPath in % on both sides, so any RELATIVE_PATH containing it
        // matches as a substring, including one with a trailing separator.
        val cursor = ContentQueryHelper.query(
            BaseApp.appHolder.get().contentResolver,
            if (isVideo) MediaStore.Video.Media.EXTERNAL_CONTENT_URI else MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            null,
            if (MediaStore.Files.FileColumns.RELATIVE_PATH.isEmpty()) null else MediaStore.Files.FileColumns.RELATIVE_PATH + " LIKE ?",
            if (delPath.isEmpty()) null else arrayOf("%$delPath%"),
            MediaStore.Files.FileColumns.DATE_ADDED + " desc"
        )

        cursor?.let {
            while (it.moveToNext()) {
                val id = it.getLong(it.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID))
                val path = it.getString(it.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA))

                if (!path.isNullOrEmpty()) {
                    val type = it.getString(it.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MIME_TYPE))
                    val modifyTime = it.getLong(it.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATE_MODIFIED))
                    // The album name is looked up in MediaLoader's cache by parent directory, and
                    // a directory missing from the cache gives an empty name.
                    val albumName = MediaLoader.pathCache[CommonUtils.getParentPath(path)] ?: ""
                    val fileName = CommonUtils.getFileName(path)

                    val item = MediaItem(
                        isVideo,
                        id.toInt(),
                        albumName,
                        fileName,
                        modifyTime
                    )

                    item.mimeType = MediaLoader.mimeCache[type]
                    item.duration = it.getLong(it.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DURATION))
                    item.size = it.getLong(it.getColumnIndexOrThrow(MediaStore.Files.FileColumns.SIZE))

                    item.width = it.getInt(it.getColumnIndexOrThrow(MediaStore.Files.FileColumns.WIDTH))
                    item.height = it.getInt(it.getColumnIndexOrThrow(MediaStore.Files.FileColumns.HEIGHT))

                    // 1 marks media stored rotated by a quarter turn
                    val rotationValue = it.getInt(it.getColumnIndexOrThrow(MediaStore.Files.FileColumns.ORIENTATION))
                    // Only 90 and 270 count as rotated, so 0, 180 and any other value all store 0.
                    item.rotation = if (rotationValue == 90 || rotationValue == 270) {
                        1
                    } else {
                        0
                    }.toByte()

                    items.add(item)
                }
            }
        }

        // Closed only after every row has been read into items.
        cursor?.close()

        return items
    }

    /**
     * p is both the page to open and the index paired with v as the source view. mediaType is
     * copied onto the view unchanged, and enterListener is reached through the view's
     * SrcViewUpdater.
     */
    fun showPreview(fragmentActivity: FragmentActivity, context: Context, v: ImageView, p: Int, mediaType: Int, list: ArrayList<MediaItem>, enterListener: (Int) -> Any?) {
        var previewView: PopPreViewView? = null

        val logMessage = "showPreview 开始显示单张图片preview, position: $p, mode: $mediaType, list size: ${list.size}"
        c_2.b()
        c_2.a_4.C(4, "PopupPreviewViewManager - $logMessage")

        // The popup can be dismissed with back, but a touch outside does not dismiss it. It has no
        // custom view, no status bar and no blurred background.
        val config = PopupConfig(0).apply {
            isShadowEnabled = true
            customView = null
            isDismissOnTouchOutside = false
            isDismissOnBackPress = true
            hasStatusBar = false
            hasBlurBg = false
            isAutoDismissOnChange = true
            popupCallback = {}
        }

        val previewRef = currentPreviewView.value
        if (previewRef != null) {
            previewView = previewRef.get()
        }

        // A separate list, so later changes to the caller's ArrayList do not alter the pages
        // handed to the view.
        val mediaList = list.toList()
        // Zero dp converts to 0 px, so the placeholders get square corners.
        val radius = DisplayHelper.dp2pxInt(0)
        val backgroundColor = Color.parseColor("#181818")
        val updateListener: (Int) -> Any? = { position -> enterListener(position) }
        val loader = f_2()
        loader.a_4 = true

        if (previewView != null) {
            previewView.apply {
                // The urls are replaced and the adapter is notified before setCurrentPosition, so
                // p is applied against the new pages.
                urls = mediaList.toMutableList()
                pagerAdapter?.notifyDataSetChanged()
                setCurrentPosition(p)

                c_2.a_4.C(3, "$logTag - updateSrcViewForCache")
                // Pairs v with the view's position as read after setCurrentPosition(p).
                setSourceView(v, position)

                if (srcView == null) {
                    c_2.b()
                    c_2.a_4.C(3, "$logTag - addOrUpdateSnapshot srcView == null")
                } else {
                    // The snapshot PhotoView is created once and added at index 0 of the
                    // container, which puts it behind the pages. It is disabled.
                    if (snapshotView == null) {
                        snapshotView = PhotoView(activity).apply { isEnabled = false }
                        photoViewContainer?.addView(snapshotView, 0)
                    }
                    // Copies the thumbnail's scale type and moves the snapshot to rect's left and
                    // top.
                    snapshotView!!.scaleType = srcView!!.scaleType
                    snapshotView!!.translationX = rect!!.left.toFloat()
                    snapshotView!!.translationY = rect!!.top.toFloat()
                    a.w(snapshotView, rect!!.width(), rect!!.height())

                    // The snapshot is tagged with the real position and loaded only when that
                    // index lies inside urls, so a stale position past the new list's end loads
                    // nothing.
                    val snapshotPosition = realPosition
                    snapshotView!!.tag = snapshotPosition
                    setupPlaceholder()
                    if (imageLoader != null) {
                        if (snapshotPosition < (urls?.size ?: 0)) {
                            imageLoader!!.loadSnapshot(urls!![snapshotPosition], snapshotView!!, srcView)
                        }
                    }
                }
            }
        } else {
            previewView = PopPreViewView(context)
            previewView.setSourceView(v, p)
            previewView.urls = mediaList.toMutableList()
        }

        // Both branches end here, so reused and new views get the same settings. The view is then
        // stored weakly as the current preview and shown.
        previewView!!.apply {
            infinite = false
            showPlaceholder = true
            placeholderColor = Color.WHITE
            placeholderStrokeColor = Color.WHITE
            placeholderRadius = radius
            this.mediaType = mediaType
            bgColor = backgroundColor
            srcViewUpdateListener = SrcViewUpdater(updateListener)
            imageLoader = loader
            popupConfig = config
        }.also { currentPreviewView.value = WeakReference(it) }.show()
    }
}
