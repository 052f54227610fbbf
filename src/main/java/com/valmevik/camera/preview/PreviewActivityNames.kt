package com.valmevik.camera.preview

import android.content.Intent
import android.view.View
import android.webkit.MimeTypeMap
import android.widget.ImageView
import androidx.core.content.FileProvider
import com.valmevik.camera.R
import java.io.File
import app.exif.MediaItem
import app.preview.PreviewClickListener2
import app.preview.PreviewController
import app.preview.PreviewPageAdapter
import app.preview.PreviewViews

/*
 * CameraPreviewActivity's names for members of the full-screen preview's controller and views,
 * which hold them under other names (no receiver is edited here).
 */

/** The inflated preview page; null until the activity has set the preview up. */
var PreviewController.previewView: View?
    get() = currentView
    set(value) {
        currentView = value
    }

var PreviewController.views: PreviewViews?
    get() = viewHolder
    set(value) {
        viewHolder = value
    }

var PreviewController.adapter: PreviewPageAdapter?
    get() = pagerAdapter
    set(value) {
        pagerAdapter = value
    }

/** A tap on the page fades the header and bottom bar out or in (the controller's own tap handler). */
fun PreviewController.toggleChrome() = clickHandler.onClick(null)

/** Back closes the preview activity once a page is showing (PreviewClickListener2 kind 1). */
fun PreviewController.onBackClick() = PreviewClickListener2(this, 1).onClick(null)

/** Delete asks to remove the shown item from the album (PreviewClickListener2 kind 5). */
fun PreviewController.onDeleteClick() = PreviewClickListener2(this, 5).onClick(null)

/** Writes the item's date, time and format into both headers. */
fun PreviewViews.showItem(item: MediaItem) = bindMedia(item)

val PreviewViews.backButton: ImageView
    get() = backIcon

/** The share button of the preview's bottom bar (null where the layout has none). */
val PreviewViews.shareButton: View?
    get() = viewPager.rootView.findViewById(R.id.iv_preview_share)

/**
 * Shares the shown item through the system chooser, as the popup preview's share does (the file
 * through the app's FileProvider, typed by its extension, read access granted).
 */
fun PreviewController.onShareClick() {
    val item = mediaList.getOrNull(currentIndex) as? MediaItem ?: return
    val file = File(item.path)
    val type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(item.path.substringAfterLast('.', "")) ?: "image/*"
    val uri = FileProvider.getUriForFile(activity, "com.brabemex.valmevik.provider", file)
    val shareIntent = Intent(Intent.ACTION_SEND).apply {
        putExtra(Intent.EXTRA_STREAM, uri)
        setType(type)
        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }
    activity.startActivity(Intent.createChooser(shareIntent, null))
}

/*
 * The full-screen page (camera_album_preview) has no edit, info, favourite or more button (R holds
 * no such id), so these views are absent and the activity's bindings skip them; their clicks are
 * PreviewClickListener2's no-action branch (kind 2).
 */
val PreviewViews.editButton: View? get() = null
val PreviewViews.infoButton: View? get() = null
val PreviewViews.favoriteButton: View? get() = null
val PreviewViews.moreButton: View? get() = null

fun PreviewController.onEditClick() = PreviewClickListener2(this, 2).onClick(null)
fun PreviewController.onInfoClick() = PreviewClickListener2(this, 2).onClick(null)
fun PreviewController.onFavoriteClick() = PreviewClickListener2(this, 2).onClick(null)
fun PreviewController.onMoreClick() = PreviewClickListener2(this, 2).onClick(null)
