package app.camera.ui

import android.graphics.Matrix
import app.camera2.Preset
import android.graphics.Bitmap
import app.editor.ImageCropManager
import app.filter2.LutFilter
import app.frame.MaskConfig
import app.frame.AdjustInfo
import app.frame.CropState
import com.jeremyliao.liveeventbus.LiveEventBus
import com.valmevik.camera.edit.activity.PhotoEditActivity
import com.valmevik.camera.edit.view.MaskableSubsamplingView
import com.valmevik.camera.edit.view.PhotoEditAdjustControlPanelView
import com.valmevik.camera.edit.view.PhotoEditMaskConfigView
import com.valmevik.camera.edit.view.crop.GestureCropImageView
import com.valmevik.camera.edit.view.crop.ImageState
import com.valmevik.camera.edit.view.filter.PhotoEditFilterPresetContainerView

/*
 * The editor's members under the names TaskRunnable kind 14 (a photo's parsed adjustments applied
 * to the editor, "onParseOutAdjustInfo") reads them by.
 */

val AdjustInfo.effects get() = effect
val AdjustInfo.maskConfig get() = mask

val CropState.initMatrix: Matrix get() = matrix
val CropState.boundsRect get() = imageRect
val CropState.flipHorizontal get() = hasHorizontalFlip
val CropState.flipVertical get() = hasVerticalFlip

fun PhotoEditActivity.getEditControlView() = adjustView
fun PhotoEditAdjustControlPanelView.getEffectEditView() = effectEditView
fun PhotoEditActivity.getCropView() = cropView
/** The crop panel with the straightening ruler. */
fun PhotoEditActivity.getRulerView() = photoEditCropView
fun PhotoEditActivity.getMaskConfigView() = maskConfigView
fun PhotoEditActivity.getFilterPanel() = filterPresetContainerView
fun PhotoEditFilterPresetContainerView.getPresetListView() = presetListView

/** The crop image starts from the parsed photo's image matrix. */
fun GestureCropImageView.setPresetInitMatrix(matrix: Matrix) {
    imageMatrix = matrix
}

var PhotoEditMaskConfigView.configData
    get() = config
    set(value) { config = value }

fun PhotoEditMaskConfigView.updateViews() = reloadList()

/** The editor's crop state (imageState). */
var ImageCropManager.cropState: ImageState?
    get() = imageState
    set(value) { imageState = value }

/** The preset the editor is showing. */
var PhotoEditActivity.currentPreset: Preset?
    get() = selectedPreset
    set(value) { selectedPreset = value }


fun PhotoEditActivity.updateAdjustViews() = refreshAdjustViews()

fun PhotoEditActivity.refreshPreview() = doPreviewProcess(null)

/** Asks the editor for a new render ([from] names the asker in the log). */
fun PhotoEditActivity.requestRender(from: String) {
    com.bumptech.glide.c_2.a_4.C(3, "${PhotoEditActivity.TAG} - requestRender from $from")
    LiveEventBus.get<Any?>("PhotoEdit_RequestRender").post(false)
}

/** The crop frame's aspect ratio (a preset ratio set from a parsed photo's crop rect). */
var com.valmevik.camera.edit.view.crop.CropView.aspectRatio: Float
    get() = cropImageView.targetAspectRatio
    set(value) { setPresetAspectRatio(value) }

/** The filter's id, "" when no filter is set (as AdjustInfo.toJSON writes it). */
val LutFilter?.id: String get() = this?.id ?: ""

/** The mask bitmap a parsed photo carries with its mask config (AdjustInfo.toJSON encodes it). */
val AdjustInfo.maskData: Bitmap? get() = maskBitmap

/** The display view that overlays the mask. */
fun PhotoEditActivity.getMaskPanel() = displayImageView

/**
 * The mask config shown over the photo; the mask bitmap parsed with it gives the size its
 * coordinates refer to (setMaskConfig's reference size).
 */
fun MaskableSubsamplingView.applyConfig(config: MaskConfig, data: Bitmap?) =
    setMaskConfig(config, data?.let { android.util.SizeF(it.width.toFloat(), it.height.toFloat()) })
