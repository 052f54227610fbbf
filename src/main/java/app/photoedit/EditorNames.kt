package app.photoedit

import android.graphics.Bitmap
import android.graphics.RectF
import android.content.Context
import android.content.Intent
import app.frame.AdjustInfo
import app.frame.CropState
import app.frame.MaskBitmaps
import app.image.MediaSaveHelper
import app.util4.DisplayHelper
import beauty.FaceBeautyData
import app.exif.CameraExif
import com.valmevik.camera.edit.activity.PhotoCropActivity
import com.valmevik.camera.edit.activity.PhotoEditActivity
import com.valmevik.camera.edit.view.crop.GestureCropImageView
import java.util.WeakHashMap
import kotlinx.coroutines.launch
import view.bitmap.ImageViewUtils
import processing.ProcessResult

/*
 * The editor's members under the names its tasks and listeners (PhotoEditAction, PhotoEditRunnable,
 * PhotoEditActionListener, InferenceCoroutine, ImageProcessTask ...) use.
 */

/** The step that runs when the open/close panel animation ends (an editor action by kind). */
typealias CaptureSessionWrapper = PhotoEditAction

// The AI results (face mesh, masks, depth, sky) are kept in the AI adjust info's MaskBitmaps.

/** The face/mask results the AI models write (maskBitmaps). */
val FaceBeautyData.params: MaskBitmaps get() = maskBitmaps
val FaceBeautyData.second: MaskBitmaps get() = maskBitmaps

/** The aperture: the depth map (resultBitmap) and the depth at the focus point (strength). */
val FaceBeautyData.apertureFilter: MaskBitmaps get() = maskBitmaps

/** Whether the AI adjustments differ from their defaults (the preview then has to be redrawn). */
val FaceBeautyData.adjustState: FaceBeautyData get() = this
val FaceBeautyData.isChanged: Boolean get() = hasAnyBeauty()

// The edit's crop and mask bitmap.

/** The rect the crop starts from (the whole image), against which a moved crop edge counts. */
val CropState.initialRect: RectF get() = imageRect

/** The edit under its crop panel name (cropRotate). */
val AdjustInfo.cropState: CropState get() = cropRotate

fun AdjustInfo.getCropRotate(): CropState = cropRotate

/** The mask bitmap the mask editor produced (maskBitmap). */
var AdjustInfo.bitmap: Bitmap?
    get() = maskBitmap
    set(value) {
        maskBitmap = value
    }

// The activity.

fun PhotoEditActivity.getDisplayImageView2() = displayImageView

/** A tap on the photo (0..1 coordinates) sets the aperture's focus depth from the depth map. */
fun PhotoEditActivity.updateFocusPoint(x: Float, y: Float) {
    scope.launch { ApertureFocusCoroutine(this@updateFocusPoint, x, y)() }
}

fun focusPointCoroutine(activity: PhotoEditActivity, x: Float, y: Float) = FocusPointCoroutine(activity, x, y)()

suspend fun allModelsExecutionCoroutine(activity: PhotoEditActivity) = AllModelsExecutionCoroutine(activity)

fun PhotoEditActivity.render(completion: (() -> Unit)?) = doPreviewProcess(completion)

fun PhotoEditActivity.refreshPreview() = doPreviewProcess(null)

/** doPreviewProcess with an editor action as its completion. */
fun PhotoEditActivity.doPreviewProcess(completion: PhotoEditAction) = doPreviewProcess { completion() }

/** Rebuild the panels for the current mode (refreshViews). */
fun PhotoEditActivity.updatePanels() = refreshViews()

fun PhotoEditActivity.updateLayoutAnimated(animated: Boolean, completion: Function0<*>) =
    updateLayout(animated) { completion() }

val PhotoEditActivity.isDoneButtonShowAsBuy: Boolean get() = isDoneButtonShowAsBuy()

/** The original is shown instead of the edit (hold-to-compare). */
var PhotoEditActivity.showOriginal: Boolean
    get() = isShowingOriginal
    set(value) {
        isShowingOriginal = value
    }

/** Something the reset button can undo has been changed (canReset). */
var PhotoEditActivity.hasEdits: Boolean
    get() = canReset
    set(value) {
        canReset = value
    }

var PhotoEditActivity.isHandwritingMode: Boolean
    get() = isHandwritingEditing
    set(value) {
        isHandwritingEditing = value
    }

/** The final process's two results: the unedited source and the rendered photo. */
var PhotoEditActivity.originalBitmapHolder: ProcessResult?
    get() = firstStepResult
    set(value) {
        firstStepResult = value
    }
var PhotoEditActivity.renderedBitmapHolder: ProcessResult?
    get() = finalStepResult
    set(value) {
        finalStepResult = value
    }

/** The rendered photo, the multi-image file's visible JPEG (its base image, f_getImage). */
fun PhotoEditActivity.renderPreview(): Bitmap = finalStepResult!!.renderBitmap()

/** The unedited source the multi-image file keeps after the result (its attached, low-diff image). */
val PhotoEditActivity.bitmapRenderer: ProcessResult? get() = firstStepResult

/** A copy of its own on each call: the writer (c_2.o) recycles what it is handed, the result keeps its bitmap. */
fun ProcessResult.renderBitmap(): Bitmap = bitmap().let { it.copy(it.config, false) }

/** The rendered photo to save. */
val PhotoEditActivity.resultBitmap: Bitmap get() = finalBitmap()

/** The side panel's width next to the photo. */
val PhotoEditActivity.fallbackSize: Int get() = panelWidth

fun PhotoEditActivity.tabBarWidth(): Int = PhotoEditActivity.sideBarWidth()

fun PhotoEditActivity.tabBarHeight(): Int = PhotoEditActivity.bottomBarHeight()

fun PhotoEditActivity.Companion.getBottomPaddingLarge(): Int = bottomPaddingLarge

fun PhotoEditActivity.Companion.getBottomPaddingSmall(): Int = bottomPaddingSmall

fun PhotoEditActivity.Companion.flipCropImage(activity: PhotoEditActivity, view: GestureCropImageView, horizontal: Boolean) =
    activity.flipImage(view, horizontal)

/** The loading indicator, shown once loading takes longer than the start-up timeout. */
fun PhotoEditActivity.Companion.refreshEditor(activity: PhotoEditActivity, show: Boolean) =
    activity.showLoading(show = show)

val PhotoEditActivity.Param.filePath: String get() = path

// The pickers and the crop screen (PhotoEditResultCallback kinds 0/1/2 handle their results).

/** Picks a PNG for an image signature (kind 1). */
val PhotoEditActivity.filterResultLauncher get() = secondResultLauncher

/** Picks a logo image (kind 0). */
val PhotoEditActivity.imagePickLauncher get() = resultLauncher

/** The cropped logo. */
val PhotoEditActivity.permissionLauncher get() = plainResultLauncher

/** The cropped signature image (kind 2 registers it). */
val PhotoEditActivity.albumLauncher get() = thirdResultLauncher

/** Editor state its tasks keep beside the activity's own fields. */
private class EditorFlags {
    var tempPath = ""
    var dirty = false
    var panelAnimating = false
    var cropCheck: Runnable? = null
}

private val editorFlags = WeakHashMap<PhotoEditActivity, EditorFlags>()

private val PhotoEditActivity.flags: EditorFlags
    get() = synchronized(editorFlags) { editorFlags.getOrPut(this) { EditorFlags() } }

/** The signature file name a pending signature crop writes to ("" when none is pending). */
var PhotoEditActivity.tempPath: String
    get() = flags.tempPath
    set(value) {
        flags.tempPath = value
    }

/** The result is to replace the source file (saving a new image clears it). */
var PhotoEditActivity.isDirty: Boolean
    get() = flags.dirty
    set(value) {
        flags.dirty = value
    }

/** The open/close panel animation is running (set as it starts, cleared when it ends). */
var PhotoEditActivity.isOpeningPanel: Boolean
    get() = flags.panelAnimating
    set(value) {
        flags.panelAnimating = value
    }
var PhotoEditActivity.isPanelAnimating: Boolean
    get() = flags.panelAnimating
    set(value) {
        flags.panelAnimating = value
    }

/** The edit panel is shown (isPanelOpen); the cancel button lays the editor out without it. */
var PhotoEditActivity.isCropMode: Boolean
    get() = isPanelOpen
    set(value) {
        isPanelOpen = value
    }

val PhotoEditActivity.mainHandler: android.os.Handler get() = handler

/** The crop-edit check (cropStateTask) as one Runnable, so a burst of crop updates runs it once. */
val PhotoEditActivity.clickTask: Runnable
    get() = flags.cropCheck ?: Runnable { cropStateTask() }.also { flags.cropCheck = it }

fun PhotoCropActivity.Companion.createIntent(context: Context, inputPath: String, outputPath: String): Intent =
    createCropIntent(context, inputPath, outputPath)

fun DisplayHelper.getDisplayWidth(): Int = screenWidth

fun DisplayHelper.getDisplayHeight(): Int = screenHeight

/** saveMultipleImages with the editor's actions as the image providers. */
fun MediaSaveHelper.saveMultipleImages(
    getImage: PhotoEditAction,
    getSourceImage: PhotoEditAction,
    adjustInfo: AdjustInfo,
    exif: CameraExif,
    needScan: Boolean,
) = saveMultipleImages({ getImage() as Bitmap? }, { getSourceImage() as Bitmap }, adjustInfo, exif, needScan)

/** The value [fraction] of the way from [start] to [end]. */
fun app.math.MathUtils.interpolate(start: Float, end: Float, fraction: Float): Float = lerp(start, end, fraction)

/** The HSL panel's size: its width beside the photo in landscape, its height below it in portrait (showHslAdjustView). */
val PhotoEditActivity.Companion.hslPanelWidth: Int get() = PANEL_HEIGHT_LARGE
val PhotoEditActivity.Companion.hslPanelHeight: Int get() = PANEL_HEIGHT_MEDIUM

// The signature editors.

fun app.filter2.SignatureManager.addTextSignature(name: String) = addText(name)

/** The signature list after a signature was added (reload). */
fun com.valmevik.camera.common.views.SignatureConfigView.refresh() = reload()

/**
 * The handwriting pad's cancel and done: each closes an open picker first (false, the pad stays),
 * else drops / hands over the drawing and hides the pad (true).
 */
fun com.valmevik.camera.common.views.SignatureHandwritingView.canRedo(): Boolean = clearHandwriting()
fun com.valmevik.camera.common.views.SignatureHandwritingView.canUndo(): Boolean = saveHandwriting()

val com.valmevik.camera.edit.view.PhotoEditAdjustControlPanelView.topTabViewLeftMarginInLand: Int
    get() = getTopTabViewLeftMarginInLand()

// The panels the reset (PhotoEditActionListener 1) puts back.

/** The AI panel back to an empty portrait edit, as it starts. */
fun com.valmevik.camera.edit.view.ai.PhotoEditAISubControlPanelView.reset() =
    setAdjustInfo(FaceBeautyData(), false, "reset")

/** The edit's sliders (params). */
val AdjustInfo.items: List<app.frame.AdjustValue> get() = params

/** A slider's value (progress) and its start value. */
var app.frame.AdjustValue.value: Float
    get() = progress
    set(value) {
        progress = value
    }

/** The effect editor's effects (effectData) and its rows' refresh. */
val com.valmevik.camera.edit.view.preset.EffectEditView.effectConfig: app.frame.EditParams get() = effectData

fun com.valmevik.camera.edit.view.preset.EffectEditView.refreshViews() = refresh()

val app.frame.EditParams.lightLeak: app.frame.LightEffect get() = light
val app.frame.EditParams.tint: app.frame.GlitchEffect get() = glitch
val app.frame.EditParams.dateStamp: app.frame.MosaicParams get() = date
val app.frame.EditParams.overlay: app.frame.ScratchEffect get() = scratch

/** The date stamp's style and its corner. */
var app.frame.MosaicParams.type: app.frame.MosaicType
    get() = mosaicType
    set(value) {
        mosaicType = value
    }
var app.frame.MosaicParams.position: app.frame.DatePosition
    get() = alignment
    set(value) {
        alignment = value
    }

val com.valmevik.camera.edit.view.filter.PhotoEditFilterListView.logTag: String get() = TAG

fun app.camera.filter2.VerticalFilterAdapter.setSelectedIndex(index: Int) {
    selectedIndex = index
}

/** After the selection changed: the cancel button shows only with a filter selected. */
fun com.valmevik.camera.edit.view.filter.PhotoEditFilterListView.refreshSelection() = updateCancelButtonVisibility()

var com.valmevik.camera.edit.view.preset.PresetListView.selectedPreset: app.camera2.Preset?
    get() = data
    set(value) {
        data = value
    }

fun app.camera2.CameraAdapter.setSelectedIndex(index: Int) = setSelectedPosition(index)

/** The preset rows redrawn after the selection changed, with the cancel button. */
fun com.valmevik.camera.edit.view.preset.PresetListView.updateList() {
    presetAdapter.notifyDataSetChanged()
    updateCancelButtonVisibility()
}

/** The photo's frame overlay (the frame controller's drawer), null while no frame is chosen. */
val app.frame.FrameController?.overlay: app.frame.OverlayBase? get() = this?.target

/** When the photo's file started loading (parsed once onParseFileEnd reports). */
val PhotoEditActivity.parseFileStartTime: Long get() = createTime

/** The filter detail editor takes input while shown (commit/reset turn it off again). */
fun com.valmevik.camera.common.filterlist.FilterDetailEditView.showPanel(show: Boolean) {
    isInteractive = show
}

/** The filter list after a rotation: its layout direction and button margins follow the screen. */
fun com.valmevik.camera.edit.view.filter.PhotoEditFilterListView.refreshLayout() {
    updateRecyclerViewLayoutManager()
    updateButtonMargins()
}

/** The loading progress shown as a percentage (action 0) or on the indicator (PhotoEditTask). */
fun PhotoEditRunnable(activity: PhotoEditActivity, progress: Float, action: Int): Runnable =
    PhotoEditTask(activity, progress, action)

/** A new JPEG path for a saved photo. */
fun MediaSaveHelper.newImageFilePath(): String = createTempFilePath()

/** The record id the media scan reports the saved photo under. */
val app.exif.CameraExif.extraInfo: Long get() = id

/** The edit's mask settings (mask). */
val AdjustInfo.maskConfig: app.frame.MaskConfig get() = mask

/** Once the photo is shown: the AI analysis starts if the open tab or the edit needs it. */
fun PhotoEditActivity.processPendingRender() = startAiAnalysisIfNeeded()

/** The edit panel shown or put away (the editor relays itself out, animated, around the photo). */
fun PhotoEditActivity.Companion.showEditPanel(activity: PhotoEditActivity, show: Boolean) {
    activity.isPanelOpen = show
    activity.updateLayout(true)
}

/**
 * The closing panel animation: the photo's full-screen copy goes back from the editing size
 * (PhotoEditRunnable 17 scaled and moved it there) to the full screen over 200 ms, then [onEnd]
 * runs. Opening is PhotoEditRunnable 17's own animation, so nothing moves for [closing] false.
 */
fun PhotoEditActivity.startPanelAnimation(closing: Boolean, onEnd: Function0<*>) {
    val view = fakeDisplayImageView2
    if (!closing) {
        onEnd.invoke()
        return
    }
    view.visibility = android.view.View.VISIBLE
    ImageViewUtils.animateAll(
        view,
        arrayOf(
            anim.PropertyValue("scaleX", view.scaleX, 1.0f),
            anim.PropertyValue("scaleY", view.scaleY, 1.0f),
            anim.PropertyValue("translationX", view.translationX, 0.0f),
            anim.PropertyValue("translationY", view.translationY, 0.0f),
        ),
        200L,
        onEnd,
    )
}

/** The crop panel's tool row (ratio list, ruler): the reset clears its angle and ratio choice. */
val PhotoEditActivity.editToolbarView: com.valmevik.camera.edit.view.PhotoEditCropView get() = photoEditCropView

/** After a rotation the crop panel's ruler scrolls back to its angle for the new width. */
fun com.valmevik.camera.edit.view.PhotoEditCropView.relayout() = syncRuler()

/**
 * The photo's full-screen copy that covers the editor while the panel opens (PhotoEditRunnable 17
 * scales it to the editing size) and closes; the real display image takes its place after.
 */
val PhotoEditActivity.transitionMask: android.view.View get() = fakeDisplayImageView2

/** After the opening animation: the display image shows (the crop view instead in crop mode, once ready). */
fun PhotoEditActivity.showPanelContent() {
    displayImageView.visibility = android.view.View.VISIBLE
    updateCropViewVisibility()
}

/** A slider is switched on (active); the reset turns every slider back on at its start value. */
var app.frame.AdjustValue.changed: Boolean
    get() = active
    set(value) {
        active = value
    }

/** The AI tab's lead item, the first one it lists (skin smoothing). */
val FaceBeautyData.mainItem: app.frame.FrameSpec get() = smooth

/** saveMultipleImages under the name the in-place save falls back to when it fails. */
fun MediaSaveHelper.saveMultipleImageToNewJpeg(
    getImage: PhotoEditAction,
    getSourceImage: PhotoEditAction,
    adjustInfo: AdjustInfo,
    exif: CameraExif,
    needScan: Boolean,
) = saveMultipleImages(getImage, getSourceImage, adjustInfo, exif, needScan)

/** The saved photo's record id (as extraInfo), under the name the in-place save hands it on. */
val CameraExif.extraData: Long get() = id

/** A photo written over its own file is announced to the media store again (scanMediaFile). */
fun MediaSaveHelper.saveMetadata(id: Long, uri: android.net.Uri?) = scanMediaFile(id, uri)
