/*
 * Builds the album's bottom dialogs for deleting, removing from an album and restoring media, all
 * in one dark rounded style, and loads rounded thumbnails through Glide. Each dialog puts the item
 * count into its text and binds one click listener to its action views. That listener, not the
 * dialog, does the work and reports through the ListCallback. AlbumDialogs adapts loosely typed
 * callers to these functions.
 */
package app.filter2

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.widget.TextView
import app.callback.ListCallback
import app.exif.MediaItem
import app.util4.DisplayHelper
import app.viewutil.ViewUtils
import com.brabemex.lib_base.view.base.BaseImageView
import com.valmevik.camera.R
import com.valmevik.lib_base.R as BaseR
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

/**
 * The confirm text is tinted red. ConfirmClickListener gets mode 0 here and 1 in
 * showRestoreDialog, and is bound to both tv_confirm and tv_content.
 */
fun showDeleteDialog(imgUri: ArrayList<MediaItem>, context: Activity, callback: ListCallback) {
    ViewUtils.createDialog(context, R.layout.camera_dialog_delete).apply {
        setPosition(Gravity.BOTTOM, DisplayHelper.dpToPxInt(55))
        setAnimationStyle("bottom")
        setCornerColor(context.resources.getColor(BaseR.color.gray_282828))
        setCornerRadii(25f, 25f, 25f, 25f)
        setDimBackground()
        setTextOf(
            R.id.tv_content,
            context.resources.getString(R.string.delete_items_permanently, imgUri.size)
        )
        addClickableIds(R.id.tv_cancel, R.id.tv_confirm)
        val confirmColor = context.getColor(BaseR.color.red_FF4A4A)
        (findCachedView(R.id.tv_confirm)!! as TextView).setTextColor(confirmColor)
        bindClickListeners(ConfirmClickListener(imgUri, context, callback, 0), R.id.tv_confirm, R.id.tv_content)
    }.show()
}

/**
 * Uses its own layout. A SignatureClickHandler holding the list, activity and callback handles
 * both tv_remove and tv_delete, while ic_close is only made clickable.
 */
fun showRemoveFromAlbumDialog(items: ArrayList<MediaItem>, context: Activity, callback: ListCallback) {
    ViewUtils.createDialog(context, R.layout.camera_new_dialog_delete).apply {
        setPosition(Gravity.BOTTOM, DisplayHelper.dpToPxInt(55))
        setAnimationStyle("bottom")
        setCornerColor(context.resources.getColor(BaseR.color.gray_282828))
        setCornerRadii(25f, 25f, 25f, 25f)
        setDimBackground()
        setTextOf(R.id.tv_content, context.resources.getString(R.string.delete_items_from_album, items.size))
        addClickableIds(R.id.tv_delete, R.id.tv_remove, R.id.ic_close)
        bindClickListeners(
            SignatureClickHandler().apply {
                this.items = items
                this.context = context
                this.callback = callback
            },
            R.id.tv_remove,
            R.id.tv_delete
        )
    }.show()
}

/**
 * Loads drawable resource i, center-cropped and then rounded by 10 dp, downsampled with
 * FIT_CENTER.
 */
fun loadThumbnail(imageView: BaseImageView, i: Int, context: Context) {
    val requestBuilder = com.bumptech.glide.Glide.with(imageView).`as`(Drawable::class.java)
    DisplayHelper.dpToPx(10f)
    val bitmapPool = com.bumptech.glide.Glide.get(context).bitmapPool
    // MultiTransformation applies these in order, so the corners are rounded after cropping and
    // land on the visible edges.
    val options = RequestOptions().transform(
        MultiTransformation(
            CenterCrop(),
            RoundedCorners(DisplayHelper.dpToPx(10f).toInt())
        )
    )
    val request = requestBuilder.load(i)
    request.downsample(DownsampleStrategy.FIT_CENTER)
        .apply(options)
        .into(imageView)
}

fun showRestoreDialog(imgUri: ArrayList<MediaItem>, context: Activity, callback: ListCallback) {
    ViewUtils.createDialog(context, R.layout.camera_dialog_recover).apply {
        setPosition(Gravity.BOTTOM, DisplayHelper.dpToPxInt(55))
        setAnimationStyle("bottom")
        setCornerColor(context.resources.getColor(BaseR.color.gray_282828))
        setCornerRadii(25f, 25f, 25f, 25f)
        setDimBackground()
        // One item picks the singular string, which takes no count; zero items also falls to it,
        // since only sizes above 1 use the plural.
        setTextOf(
            R.id.tv_content,
            if (imgUri.size > 1) context.resources.getString(R.string.restore_these_items, imgUri.size) else context.resources.getString(
                                   R.string.restore_this_item))
        addClickableIds(R.id.tv_cancel, R.id.tv_confirm)
        bindClickListeners(ConfirmClickListener(imgUri, context, callback, 1), R.id.tv_confirm, R.id.tv_content)
    }.show()
}

/**
 * The names the album and viewer screens call the dialogs above by. They hand in any list of media
 * and the adapter's or popup's context, which is the hosting activity.
 */
object AlbumDialogs {

    /**
     * Non-MediaItem entries are dropped, and a context that isn't an Activity throws
     * ClassCastException.
     */
    fun showDeleteDialog(items: List<*>, context: Context, callback: ListCallback) =
        app.filter2.showDeleteDialog(mediaList(items), context as Activity, callback)

    /**
     * Alias of showDeleteDialog; removeFromAlbumDialog and confirmRestore alias their dialogs the
     * same way.
     */
    fun confirmDelete(items: List<*>, context: Context, callback: ListCallback) =
        showDeleteDialog(items, context, callback)

    fun showRemoveFromAlbumDialog(items: List<*>, context: Context, callback: ListCallback) =
        app.filter2.showRemoveFromAlbumDialog(mediaList(items), context as Activity, callback)

    fun removeFromAlbumDialog(items: List<*>, context: Context, callback: ListCallback) =
        showRemoveFromAlbumDialog(items, context, callback)

    fun showRestoreDialog(items: List<*>, context: Context, callback: ListCallback) =
        app.filter2.showRestoreDialog(mediaList(items), context as Activity, callback)

    fun confirmRestore(items: List<*>, context: Context, callback: ListCallback) =
        showRestoreDialog(items, context, callback)

    /**
     * Copies into a new ArrayList, so the dialog counts MediaItem entries only, e.g. a list of
     * four with one non-media entry shows 3.
     */
    private fun mediaList(items: List<*>): ArrayList<MediaItem> = ArrayList(items.filterIsInstance<MediaItem>())
}
