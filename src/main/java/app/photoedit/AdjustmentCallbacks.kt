/*
 * Receives PhotoEditActivity's editing callbacks for the adjust panel, the filter detail editor,
 * the mask editor and filter selection. It turns each one into changes on the activity's
 * filterManager model and its views. Advanced adjust modes build a split-tone or curve panel, add
 * it to root2, shift the panel offset and animate the panel in. Slider updates copy progress and
 * active state into the matching AdjustValue of the adjust model and then rerun doPreviewProcess.
 * Filter edits go through setFilterValue, which stores the selected filter and previews only once
 * loading is done.
 */
package app.photoedit

import android.graphics.Bitmap
import android.util.AttributeSet
import app.photoedit2.AdjustMode
import app.photoedit2.AdjustModeListener
import app.filter2.LutFilter
import app.camera.filter2.FilterPanelCallback
import app.frame.AdjustValue
import app.util5.calculateHistogram
import app.imagepicker.BottomBarListener
import app.photoedit.ui.MaskConfigCallbacks
import app.photoedit.AdvancedPageListener as ArrayPool
import app.camera.layout.LazyValueSupplier
import app.text.TextUtil
import app.util4.AppUtil
import app.util4.AppUtil.dpToPxInt
import com.valmevik.camera.edit.activity.PhotoEditActivity
import com.valmevik.camera.edit.view.MaskableSubsamplingView
import app.camera.delegate.CameraDelegate
import filterdetail.FilterDetailEditListener
import filterdetail.FilterDetailItemType
import filters.FrameType
import com.valmevik.camera.edit.view.curve.CurveAdjustView
import com.valmevik.camera.edit.view.splittone.SplitTonePageView

/**
 * One instance implements six listener interfaces. Every callback reads and writes state held on
 * activity, and the class keeps no state of its own.
 */
class AdjustmentCallbacks(val activity: PhotoEditActivity) :
    AdjustModeListener, BottomBarListener, FilterPanelCallback, MaskConfigCallbacks, MaskableSubsamplingView.Listener,
    FilterDetailEditListener {
    override fun onAdvancedAdjust(advancedAdjust: AdjustMode) {
        val tag = PhotoEditActivity.TAG
        val message = "onAdvancedAdjustButtonClicked " + advancedAdjust
        com.bumptech.glide.c_2.a_4.C(3, TextUtil.concat(tag, " - ", message))
        // The split-tone offsets serve as the panel's size. X is the side panel's width and Y the
        // bottom panel's height, and both, less the bottom paddings, become the panel offset
        // below.
        val imageHeight = PhotoEditActivity.splitToneOffsetY
        val screenWidth = PhotoEditActivity.splitToneOffsetX
        when (advancedAdjust) {
            AdjustMode.HSL -> activity.showHslAdjustView()
            AdjustMode.SPLIT_TONE -> {
                val splitTonePageView = SplitTonePageView(activity, null as AttributeSet?)
                // A split-tone panel left from an earlier open is removed from root2 before the
                // new one replaces it in activity.splitTonePageView.
                activity.splitTonePageView?.let { pageView ->
                    activity.root2.removeView(pageView)
                }
                activity.splitTonePageView = splitTonePageView
                splitTonePageView.setData(activity.filterManager.adjustInfo.splitTone)
                splitTonePageView.setMaskEnable(activity.filterManager.adjustInfo.mask.hasAnyMask())
                splitTonePageView.setListener(ArrayPool(8, activity, splitTonePageView))
                // A user orientation lock overrides the device rotation: lock 1 maps to 0, lock 2
                // maps to 1, and any other value falls back to physicalRotation. For example, lock
                // 2 gives 1, so the panel is added with splitToneOffsetX as its width.
                val orientation = when (AppUtil.userOrientationLock) {
                    1 -> 0
                    2 -> 1
                    else -> AppUtil.physicalRotation
                }
                // Orientation 1 or 3: the panel fills the full height at the side
                if (orientation == 1 || orientation == 3) {
                    activity.root2.addView(splitTonePageView, androidx.constraintlayout.widget.f_2(screenWidth, -1))
                } else {
                    activity.root2.addView(splitTonePageView, androidx.constraintlayout.widget.f_2(-1, imageHeight))
                }
                // Both panels shift the panel offset by the same amounts: the X offset less
                // bottomPaddingLarge and the Y offset less bottomPaddingSmall.
                activity.setPanelOffset(
                    screenWidth - PhotoEditActivity.bottomPaddingLarge,
                    imageHeight - PhotoEditActivity.bottomPaddingSmall
                )
                activity.updateSplitTonePanelLayout(true)
                PhotoEditActivity.animateLayoutIn(splitTonePageView, LazyValueSupplier(23))
                // The runnable is posted on the panel's own queue and runs 500 ms after this call.
                splitTonePageView.postDelayed(PhotoEditRunnable(activity, 10), 500L)
            }

            AdjustMode.CURVE -> {
                val curveAdjustView = CurveAdjustView(activity, null as AttributeSet?)
                activity.curveAdjustView = curveAdjustView
                curveAdjustView.setListener(ArrayPool(7, activity, curveAdjustView))
                curveAdjustView.setData(activity.filterManager.adjustInfo.curve)
                // The original bitmap's histogram seeds both the initial and the current curve
                // background. If calculateHistogram returns null, the curve editor gets no
                // histogram data.
                val histogram =
                    calculateHistogram(activity.originalBitmap, 128, 20)
                if (histogram != null) {
                    curveAdjustView.curveEditorView.setInitHistogramData(histogram)
                    curveAdjustView.curveEditorView.setHistogramData(histogram)
                }
                activity.root2.addView(
                    curveAdjustView,
                    androidx.constraintlayout.widget.f_2(-1, dpToPxInt(500))
                )
                activity.setPanelOffset(
                    screenWidth - PhotoEditActivity.bottomPaddingLarge,
                    imageHeight - PhotoEditActivity.bottomPaddingSmall
                )
                activity.updateCurvePanelLayout(true)
                PhotoEditActivity.animateLayoutIn(curveAdjustView, LazyValueSupplier(23))
                curveAdjustView.postDelayed(PhotoEditRunnable(activity, 9), 500L)
            }

            else -> return
        }
    }

    /**
     * Hides the mask config view (visibility 8 is View.GONE) and drops the mask config bar. The
     * view's listener must be a SignatureMaskCallbacks; any other listener type throws
     * ClassCastException here.
     */
    fun onMaskConfigCancelled() {
        val maskConfigView = activity.maskConfigView2
        val listener = maskConfigView.listener
        if (listener != null) {
            (listener as SignatureMaskCallbacks).activity.updateMaskState()
        }
        maskConfigView.visibility = 8
        activity.showMaskConfigBar = false
        activity.updateUiForMode()
    }

    /**
     * Runs the same steps as onMaskConfigCancelled, so done and close leave the mask editor in the
     * same state.
     */
    fun onMaskConfigHidden() {
        val maskConfigView = activity.maskConfigView2
        val listener = maskConfigView.listener
        if (listener != null) {
            (listener as SignatureMaskCallbacks).activity.updateMaskState()
        }
        maskConfigView.visibility = 8
        activity.showMaskConfigBar = false
        activity.updateUiForMode()
    }

    /**
     * Hides the filter detail editor, stops it from taking touches and restores the default panel
     * offset. reset below runs the same three steps.
     */
    override fun commit() {
        activity.filterDetailEditViewContainer2.visibility = 8
        activity.filterDetailEditView2.isInteractive = false
        activity.setDefaultPanelOffset()
    }

    override fun reset() {
        activity.filterDetailEditViewContainer2.visibility = 8
        activity.filterDetailEditView2.isInteractive = false
        activity.setDefaultPanelOffset()
    }

    /**
     * Always false, and isEvEnabled returns this value.
     */
    override fun isEnabled(): Boolean {
        return false
    }

    fun onAdjustmentCleared() {
    }

    /** The adjust panel's slider moving, then its last value (AdjustModeListener's names for the two below). */
    override fun onAdjustStarted(effect: Any) = onLayerChanged(effect as AdjustValue)
    /**
     * Both casts require an AdjustValue; any other effect type throws ClassCastException.
     */
    override fun onAdjustChanged(effect: Any) = onMaskLayerUpdated(effect as AdjustValue)

    override fun onLayerChanged(value: AdjustValue) {
        activity.updateMaskState()
    }

    /**
     * Copies the slider's progress and active flag into the stored AdjustValue with the same key.
     * It searches the inverted layer values when a mask exists and is inverted, the normal layer
     * values when a mask exists, and params when there is no mask.
     */
    override fun onMaskLayerUpdated(layerParams: AdjustValue) {
        val activity = activity
        // Any slider change marks the mask as enabled before the model is updated.
        activity.isMaskEnabled = true
        val adjustInfo = activity.filterManager.adjustInfo
        val isMaskInverted = activity.isMaskInverted
        val hasMask = adjustInfo.mask.hasAnyMask()
        val key = layerParams.key
        // For example, with a mask drawn and isMaskInverted true, a value with key k updates only
        // the first entry of adjustInfoInverted.values whose key is k. If no entry matches,
        // nothing is copied, but the preview below still reruns.
        val targetLayer: AdjustValue? = if (hasMask) {
            if (isMaskInverted) {
                adjustInfo.adjustInfoInverted.values.firstOrNull { it.key == key }
            } else {
                adjustInfo.adjustInfo.values.firstOrNull { it.key == key }
            }
        } else {
            adjustInfo.params.firstOrNull { it.key == key }
        }
        targetLayer?.let { layer ->
            layer.progress = layerParams.progress
            layer.active = layerParams.active
        }
        // The UI is refreshed only while the preset bar is shown.
        activity.let {
            if (it.showPresetBar) {
                it.updateUiForMode()
            } else {
                Unit
            }
        }
        // The mask overlay is hidden (alpha 0, not shown) before the preview reruns with the new
        // values.
        activity.displayImageView2.setMaskAlpha(0.0f)
        activity.displayImageView2.setShowMask(false)
        activity.doPreviewProcess(null)
    }

    /**
     * Both getters read the AI adjust mask bitmaps: the preview getter returns the overlay bitmap
     * and the source getter the result bitmap. Either may be null.
     */
    override fun getPreviewBitmap(): Bitmap? {
        return activity.filterManager.aiAdjustInfo.maskBitmaps.overlayBitmap
    }

    fun getSourceBitmap(): Bitmap? {
        val maskBitmaps = activity.filterManager.aiAdjustInfo.maskBitmaps
        return maskBitmaps.resultBitmap
    }

    /**
     * A null filter is still stored, which clears the selection, but it skips syncAdjustValues.
     * The preview reruns only once isLoadingDone is set, so calls made during loading change only
     * the model.
     */
    override fun setFilterValue(filter: LutFilter?) {
        activity.filterManager.selectedFilter = filter
        filter?.let {
            activity.syncAdjustValues(it)
        }
        if (activity.isLoadingDone) {
            activity.doPreviewProcess(null)
        }
    }

    /*
     * The editor's filter detail editor (FilterDetailEditView) reports here, as it does to the
     * camera popup's host: a scale move edits the shown filter (the view's own scale handler) and
     * the preview follows; close and confirm hide the editor (reset / commit); revert returns the
     * filter to its defaults. The editor offers no EV row.
     */
    override fun onValueChanged(key: FilterDetailItemType, value: Int) {
        // The scale value goes through CameraDelegate(28, editor), and the editor's selectFilter
        // after that call is passed to setFilterValue.
        val editor = activity.filterDetailEditView2
        CameraDelegate(28, editor).onScaleScroll(value)
        editor.selectFilter?.let { setFilterValue(it) }
    }

    override fun isEvEnabled(): Boolean = isEnabled()

    /**
     * The frame type is stored on the selected filter as its ordinal; with no selected filter
     * nothing changes. The revert button is refreshed before the filter is applied, so it already
     * reflects the new frame type.
     */
    override fun onFrameTypeChanged(frameType: FrameType) {
        val editor = activity.filterDetailEditView2
        val filter = editor.selectFilter ?: return
        filter.frameType = frameType.ordinal
        editor.updateRevertButton()
        setFilterValue(filter)
    }

    override fun onClose() = reset()

    /**
     * Follows the same order as onFrameTypeChanged: restore the defaults, refresh the revert
     * button, then store and preview.
     */
    override fun onRevert() {
        val editor = activity.filterDetailEditView2
        val filter = editor.selectFilter ?: return
        filter.revertToDefaults()
        editor.updateRevertButton()
        setFilterValue(filter)
    }

    override fun onConfirm() = commit()

    // The mask editor's bottom bar: close, done. Its revert button stays hidden, so the bar never
    // reverts (onRevert above is the filter detail editor's).
    override fun onCancel() = onMaskConfigCancelled()

    override fun onDone() = onMaskConfigHidden()
}
