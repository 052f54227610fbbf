/*
 * Routes gallery and scroll callbacks to the owner object, which each callback casts to
 * CameraMyAlbumFragment or CameraAlbumFragment. A click starts drag selection, and binding an
 * image opens a popup preview over the fragment's items. Dismiss and index events are written to
 * the fragment's view model, and a refresh is posted to the main handler.
 */
package ui.fab

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.album.GalleryCallback
import app.camera.album.CameraAlbumFragment
import app.camera.album.CameraMyAlbumFragment
import app.camera.album.PreviewResultCallback
import app.exif.MediaItem
import app.preview.PopupPreviewManager
import app.selection.DragSelectState
import app.selection.ScrollStateListener
import app.util4.CommonUtils
import app.util6.CollectionUtils
import camera.ui.CameraDeferredTask

internal class FragmentCallbacks(var owner: Any?) : GalleryCallback, ScrollStateListener {
    /**
     * A click anchors a one-item selection range at the clicked position and puts the helper in
     * Selection state. If selectHelper is null, nothing happens.
     */
    override fun onItemClick(position: Int, view: View) {
        (owner as CameraMyAlbumFragment).selectHelper?.run {
            enabled = true
            state = DragSelectState.Selection
            anchorPosition = position
            hoverPosition = position
            selectionStart = position
            selectionEnd = position
        }
    }

    /**
     * itemIndex goes to PreviewResultCallback, while position is handed to the preview itself.
     */
    override fun bindImage(imageView: ImageView, position: Int, item: MediaItem, itemIndex: Int) {
        val fragment = owner as CameraMyAlbumFragment
        val activity = fragment.requireActivity()
        val context = fragment.requireContext()
        PopupPreviewManager.showPreview(
            activity,
            context,
            imageView,
            position,
            1,
            CollectionUtils.toArrayList(fragment.items),
            PreviewResultCallback(itemIndex, fragment, 0),
        )
    }

    override fun isLoading(): Boolean = (owner as CameraMyAlbumFragment).selectMode

    /**
     * This callback casts to CameraAlbumFragment and forwards the new scroll state to its adapter.
     */
    override fun onStateChanged(newState: Int) {
        (owner as CameraAlbumFragment).adapter.updateState(newState)
    }

    /**
     * Signals dismissal by setting the pair (true, 1) on dismissEvent.
     */
    override fun onDismiss() {
        (owner as CameraMyAlbumFragment).viewModel.dismissEvent.value = true to 1
    }

    override fun onIndexSelected(index: Int) {
        (owner as CameraMyAlbumFragment).viewModel.selectedIndex.value = index
    }

    /**
     * Posts a CameraDeferredTask built with 15 and the fragment to the main handler, to run after
     * 1000 ms.
     */
    override fun onRefresh() {
        (owner as CameraMyAlbumFragment).let { fragment ->
            CommonUtils.mainHandler.postDelayed(
                /* r = */
                CameraDeferredTask(
                    3 * 5,
                    fragment,
                ),
                /* delayMillis = */ 1_000,
            )
        }
    }

    /**
     * This leaves owner null, so each callback's cast throws until owner is assigned.
     */
    constructor() : this(null)
}
