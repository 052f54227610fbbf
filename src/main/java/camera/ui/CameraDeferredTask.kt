/*
 * Runs one deferred UI step on host, picked by the integer type when run is called, so a single
 * Runnable class can be posted for many unrelated views and screens. Each branch casts host to the
 * class it expects, so a mismatched pair of type and host throws ClassCastException. Several
 * branches make one small view change. The seek bar, mask and filter list branches also feed the
 * new state back to listeners or adapters.
 */
package camera.ui

import android.view.View
import android.widget.TextView
import app.camera.album.CameraAlbumFragment2
import app.camera.album.CameraMyAlbumFragment
import app.imaging.BitmapUtils
import app.util4.AppUtil
import camera.CameraController2
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.valmevik.camera.common.views.SignatureHandwritingView
import com.valmevik.camera.edit.activity.PhotoEditActivity
import com.valmevik.camera.edit.view.AdjustIconListAndSeekBarRecyclerView
import com.valmevik.camera.edit.view.AdjustSeekBarRecyclerView
import com.valmevik.camera.edit.view.MaskableSubsamplingView
import com.valmevik.camera.edit.view.PhotoEditCropView
import com.valmevik.camera.edit.view.filter.PhotoEditFilterListView
import app.photoedit.AdjustmentCallbacks
import app.photoedit.PhotoEditLayoutAction
import app.camera.filter2.ActionDispatcher
import app.imaging.GLFilterManager
import app.frame.AdjustValue
import app.frame.FrameSpec
import app.preview.PhotoViewImageListener
import app.preview.VideoItem

/**
 * Runnable that performs one of several deferred UI actions, chosen by [type],
 * on the object passed as [host].
 */
internal class CameraDeferredTask(
    val type: Int,
    val host: Any
) : Runnable {

    override fun run() {
        when (type) {
            // Does nothing when the view model or its camera device is null; otherwise the device
            // must be a CameraController2.
            0 -> {
                (host as CameraFragment).cameraViewModel?.cameraDevice
                    ?.let { (it as CameraController2).stopCamera("CameraFragment.onStop") }
            }
            1 -> {
                SignatureHandwritingView.notifyImageChanged(host as SignatureHandwritingView)
            }
            4 -> {
                (host as SubsamplingScaleImageView).resetScaleAndCenter()
            }
            // INVISIBLE hides the photo view but keeps its layout space, whereas branch 6 uses
            // GONE and removes it from layout.
            5 -> {
                (host as PhotoViewImageListener)
                    .photoView?.visibility = View.INVISIBLE
            }
            6 -> {
                (host as VideoItem).photoView?.visibility = View.GONE
            }
            // Without an active seek bar nothing happens. The FrameSpec tag's ready flag is
            // flipped before the adapter row is rebound, so the row binds with the new state, and
            // only then is the listener told. A tag of another type still rebinds the row but
            // skips both the flip and the callback.
            7 -> {
                val view = host as AdjustIconListAndSeekBarRecyclerView
                val bar = view.activeSeekBar ?: return
                val frameSpec = bar.tag as? FrameSpec
                frameSpec?.run { ready = !ready }
                view.adapter?.notifyItemChanged(bar.positionInAdapter)
                frameSpec?.let { spec ->
                    view.listener?.applyAdjustValue(spec)
                }
            }
            // Same sequence as branch 7, but flips active on an AdjustValue tag and reports it
            // through onEffectChanged.
            8 -> {
                val view = host as AdjustSeekBarRecyclerView
                val bar = view.activeSeekBar ?: return
                val adjustValue = bar.tag as? AdjustValue
                adjustValue?.run { active = !active }
                view.adapter?.notifyItemChanged(bar.positionInAdapter)
                adjustValue?.let { view.listener?.onEffectChanged(it) }
            }
            // Runs only when the view has a listener, which must implement AdjustmentCallbacks;
            // the mask size is logged, or null when there is no mask.
            9 -> {
                val view = host as MaskableSubsamplingView
                view.listener?.let { listener ->
                    val maskBitmap = view.maskBitmap
                    val croppedBitmap = view.croppedBitmap
                    val callbacks = listener as AdjustmentCallbacks
                    val tag = PhotoEditActivity.TAG
                    AppUtil.logInfo(
                        tag,
                        "onFinalMaskImageUpdated image size: " +
                            (if (maskBitmap != null) BitmapUtils.sizeText(maskBitmap) else null)
                    )
                    val activity = callbacks.activity
                    // Mask updates are applied only after the model has both loaded and executed;
                    // before that they are logged and dropped.
                    if (activity.modelLoaded && activity.modelExecuted) {
                        // A null mask clears the active filter's mask; otherwise the filter gets
                        // croppedBitmap, while setMask below receives maskBitmap itself.
                        if (maskBitmap == null) {
                            activity.filterManager.activeFilter()
                            activity.filterManager.activeFilter().maskBitmap = null
                        } else {
                            activity.filterManager.activeFilter()
                            activity.filterManager.activeFilter().maskBitmap = croppedBitmap
                        }
                        activity.imageCropManager.setMask(maskBitmap, true, PhotoEditLayoutAction(activity, 7))
                    } else {
                        AppUtil.logInfo(tag, "onFinalMaskImageUpdated 模型还未执行，忽略")
                    }
                }
            }
            10 -> {
                PhotoEditCropView.resetRulerIndicatorColor(host as PhotoEditCropView)
            }
            13 -> {
                (host as TextView).textSize = 20f
            }
            14 -> {
                val tab = (host as CameraAlbumFragment2)
                    .tabLayout3().h(0)
                CameraAlbumFragment2.styleTab(tab)
            }
            // Broadcasts REFRESH_ALBUM with true to bus observers first, then reloads this
            // fragment's albums directly.
            15 -> {
                LiveEventBus.get<Any>("REFRESH_ALBUM").post(true)

                (host as CameraMyAlbumFragment).refreshAlbums()
            }
            else -> {
                // Every type without its own branch, such as 2, 3, 11 or 12, lands here and needs
                // a PhotoEditFilterListView host.
                val view = host as PhotoEditFilterListView
                view.filterAdapter?.let {
                    // Rebinds every row from 0 to the current item count, so an empty list
                    // triggers no rebind.
                    it.notifyItemRangeChanged(0, it.items.size)
                }
                // If no GLFilterManager instance is reachable, the method returns after the
                // rebind, leaving the selection and the cancel button visibility unchanged.
                val manager = GLFilterManager.instanceRef?.get() ?: return
                val selectedIndex = manager.getSelectedFilterIndex()
                view.filterAdapter?.selectItem(selectedIndex)
                view.updateCancelButtonVisibility()
            }
        }
    }
}
