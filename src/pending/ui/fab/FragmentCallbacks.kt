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
import capture.CaptureFlowArgs
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import factory.InstanceFactory
import alvivex.DelegatingExecutorService
import vm.AdjustChangeHandler
import widget.FabSize

/**
 * Each method casts owner to the type it needs, so an instance serves only the callbacks matching
 * its owner; other calls throw.
 */
internal class FragmentCallbacks(var owner: Any?) : GalleryCallback, InstanceFactory, FabSize, ScrollStateListener {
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

    override fun onImageClick(imageView: ImageView, position: Int, item: MediaItem, itemIndex: Int) {
        val fragment = owner as CameraMyAlbumFragment
        val activity = fragment.requireActivity()
        val context = fragment.requireContext()
        PopupPreviewManager.showPreview(
            activity,
            context,
            imageView,
            position,
            1,
            CollectionUtils.toList(fragment.items),
            PreviewResultCallback(itemIndex, fragment, 0),
        )
    }

    override fun getLayoutParams(): ViewGroup.LayoutParams =
        ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    override fun isLoading(): Boolean = (owner as CameraMyAlbumFragment).selectMode

    // Expanded width: collapsed padding on both sides replaced by the extended paddings
    override fun getWidth(): Int = (owner as ExtendedFloatingActionButton).let {
        // For example, 200 - 16 * 2 + 20 + 24 = 212 when measuredWidth, collapsedPadding, B and A
        // are 200, 16, 20 and 24.
        it.measuredWidth - it.collapsedPadding * 2 + it.B + it.A
    }

    override fun getHeight(): Int = (owner as ExtendedFloatingActionButton).measuredHeight

    override fun getPaddingEnd(): Int = (owner as ExtendedFloatingActionButton).B

    override fun getPaddingStart(): Int = (owner as ExtendedFloatingActionButton).A

    /**
     * Unlike the other fragment callbacks, this one expects a CameraAlbumFragment owner.
     */
    override fun onStateChanged(newState: Int) {
        (owner as CameraAlbumFragment).adapter.updateState(newState)
    }

    override fun onDismiss() {
        (owner as CameraMyAlbumFragment).viewModel.dismissEvent.value = true to 1
    }

    override fun onIndexSelected(index: Int) {
        (owner as CameraMyAlbumFragment).viewModel.selectedIndex.value = index
    }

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

    override fun create(): Any = (owner as CaptureFlowArgs).let {
        // Every field is cast to a concrete type, so a mismatch throws before any state is built.
        CaptureFlowState(
            /* requestExecutor = */ it.requestExecutor as DelegatingExecutorService,
            /* captureExecutor = */ it.captureExecutor as DelegatingExecutorService,
            /* flowExecutor = */ it.flowExecutor as DelegatingExecutorService,
            /* loadExecutor = */ it.loadExecutor as DelegatingExecutorService,
            /* match = */ it.match as EmptyMapHolder,
            /* newQuery = */ it.newQuery as CalibrationPoint,
            /* flowCallback = */ it.flowCallback as AdjustChangeHandler,
        )
    }

    /**
     * Leaves owner null; it has to be assigned before any callback runs.
     */
    constructor() : this(null)
}
