package com.valmevik.camera.preview

import android.view.View
import android.widget.ImageView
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
