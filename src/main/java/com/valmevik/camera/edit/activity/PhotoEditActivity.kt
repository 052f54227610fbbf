/*
 * Runs a single-photo editor screen that decodes the photo, shows it in a zoomable view, and lets
 * filter, adjust, crop and frame panels change one shared set of edit values kept in
 * filterManager.adjustInfo. Changes are previewed through doPreviewProcess, which throttles
 * requests and runs a four-step chain (crop input, GL render through the GLSurfaceView's renderer,
 * display, finish) on the main looper. The final result comes from a three-step chain on a
 * dedicated work thread. saveImageToExistedFile writes it back to the photo's uri, and drawThings
 * adds signature, date stamp and frame to a rendered bitmap. onCreate must build the managers,
 * read the EXIF and start the work thread before any view, listener or task touches them.
 */
package com.valmevik.camera.edit.activity

import app.frame.AdjustInfo
import app.frame.CropExifInfo
import app.frame.CropState as CropInfo
import app.frame.FrameController as FrameConfig
import app.frame.OverlayBase as FrameDrawer
import app.frame.FrameStyle as FrameType
import android.animation.AnimatorSet
import android.animation.LayoutTransition
import android.animation.ObjectAnimator
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.net.Uri
import android.opengl.GLSurfaceView
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Parcel
import android.os.Parcelable
import android.util.Size
import android.util.SizeF
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import android.widget.TextView
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.WindowCompat
import animext.addEndListener
import app.holder.TaggedHolder
import com.brabemex.lib_base.base.BaseApp
import com.brabemex.lib_base.data.LoginContent
import com.brabemex.lib_base.view.base.BaseImageView
import com.bumptech.glide.c_2
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.google.android.gms.internal.play_billing.u0_2
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tencent.mmkv.MMKV
import com.valmevik.camera.R
import com.valmevik.camera.common.filterlist.FilterDetailEditView
import com.valmevik.camera.common.views.BottomSheetMenuView
import com.valmevik.camera.edit.view.MaskableSubsamplingView
import com.valmevik.camera.edit.view.PhotoEditAddFrameView
import com.valmevik.camera.edit.view.PhotoEditAdjustControlPanelView
import com.valmevik.camera.edit.view.PhotoEditBottomTabBar
import com.valmevik.camera.edit.view.PhotoEditCropView
import com.valmevik.camera.edit.view.PhotoEditFocusView
import com.valmevik.camera.edit.view.PhotoEditMaskConfigView
import com.valmevik.camera.edit.view.crop.CropView
import com.valmevik.camera.edit.view.crop.GestureCropImageView
import com.valmevik.camera.edit.view.crop.OverlayView
import com.valmevik.camera.edit.view.curve.CurveAdjustView
import com.valmevik.camera.edit.view.filter.PhotoEditFilterPresetContainerView
import com.valmevik.camera.edit.view.hsl.HSLAdjustView
import com.valmevik.camera.edit.view.hsl.HSLColorPickerView
import com.valmevik.camera.edit.view.preset.PresetEditBottomBarView
import com.valmevik.camera.edit.view.splittone.SplitTonePageView
import app.activity.IntentResultContract as ResultContract
import app.crop2.CropMode
import app.editor.ImageCropManager
import app.exif.CameraExif
import binding.bindView
import ext.mapNormalizedPoint
import ext.orientedSize
import ext.size
import app.imaging.ResultKind as BitmapType
import filtering.FilterManager
import flip.FlipAnimatorListener
import focus.FocusFadeOutListener
import app.util7.AppUtils.getWidthHeightRatio as aspectRatioOf
import app.math.MathUtils.fitSizeToAspect as fitSize
import app.util4.AppUtil.stackTraceOf as stackTraceString
import app.filter2.LutFilter as FilterItem
import app.filter2.WatermarkType
import app.filter2.ExifUtils.getCropExifInfo as cropExifInfoOf
import imaging.defaultWatermarkSize
import imaging.defaultWatermarkStyle
import app.filter2.ExifUtils.readExifFrom as readExif
import app.filter2.ExifUtils.writeExifToUri as writeExif
import java.io.File
import java.lang.ref.WeakReference
import java.util.Locale
import java.util.Timer
import java.util.concurrent.locks.ReentrantLock
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import lambdas.ClickConsumer
import app.camera.layout.LazyValueSupplier
import app.image.BitmapReader
import app.image.NamedTask as ChainTask
import com.valmevik.camera.edit.activity.CropPreviewStep as PreviewPrepareStep
import com.valmevik.camera.edit.activity.PreviewDisplayTask as PreviewDisplayStep
import com.valmevik.camera.edit.activity.PresetEditCallbacks as PresetEditBarListener
import com.valmevik.camera.edit.activity.PresetChangeListener as PresetListListener
import app.image.TaskStep as FinalProcessCallback
import app.image.MediaSaveHelper
import app.image.TaskChain
import meta.ExtraInfo
import panelanim.EndCallback
import app.camera.delegate.LayoutParamsConfigurer as LayoutParamsUpdater
import app.photoedit.AdjustmentCallbacks
import app.photoedit.CropCallbacks
import app.photoedit.EditMode
import app.photoedit.PhotoEditActionListener2 as ImageCallbacks
import app.photoedit.ImageProcessTask
import app.photoedit.LayoutConfigurator
import app.photoedit.PhotoEditAction
import app.photoedit.PhotoEditActionListener
import app.photoedit.PhotoEditLayoutAction
import app.photoedit.PhotoEditObserver
import app.photoedit.PhotoEditResultCallback
import app.photoedit.PhotoEditRunnable
import app.photoedit.PhotoEditScaleListener
import app.photoedit.SignatureMaskCallbacks
import app.photoedit.ToolSubPanel
import app.photoedit.TransitionEndListener
import app.photoedit.UiUpdateCallback
import app.photoedit.extraData
import app.photoedit.mainItem
import app.photoedit.saveMetadata
import app.photoedit.saveMultipleImageToNewJpeg
import app.render2.GLRenderStep
import app.camera2.Preset
import app.camera2.PresetManager.getPresets as allPresets
import processing.ProcessResult
import anim.PropertyValue as PropertyAnim
import render.PhotoRenderer
import results.EmptyResultCallback
import imagefile.ImageFileManager
import store.WatermarkConfig
import systembar.transparentBarStyle
import tasks.PreviewChainCallback
import app.imagepicker.EffectTouchListener as DisplayTouchListener
import app.util4.NavigationMode as NavigationBarMode
import app.util4.SaveState
import app.util4.AppUtil.physicalRotation as deviceOrientation
import app.util4.DisplayHelper.dimenToPx as dimenSize
import app.util4.DisplayHelper.dimenToPx
import app.util4.DimenUtils.dp as dpFloatToPx
import app.util4.DisplayHelper.dpToPx
import app.util4.DisplayHelper.initNavigationBar as initScreen
import app.util4.AppUtil.logD
import app.util4.AppUtil.logE
import app.util4.AppUtil.logI
import app.util4.AppUtil.loginHolder
import app.util4.DisplayHelper.navigationBarHeight
import app.util4.DisplayHelper.getNavigationBarStyle as navigationBarMode
import app.util4.orientationMode
import view.bitmap.ImageViewUtils.animateAll as animateProperties
import app.viewutil.ViewUtils.applyLayoutConfig as applyLayoutParams
import app.viewmodel.PhotoEditViewModel as EditViewModel
import app.camera.ui.WatermarkDrawer

/**
 * Keeps the editor's state in public fields and many alias members so the separate listener, step
 * and task classes, each built with this activity and a kind number, can read and change it; the
 * methods here lay out views, refresh panels and start renders.
 */
class PhotoEditActivity : AppCompatActivity() {

    /**
     * Launch arguments, read from the intent extra "param" in onCreate and kept as the live mode
     * state afterwards. The parcel holds the edit mode ordinal, path, uri and sub panel ordinal in
     * that order; ParamCreator has to read them back in the same order, and reordering the
     * constants of either enum changes what a parcelled ordinal means.
     */
    class Param : Parcelable {
        /**
         * Changed by switchEditMode, which also starts a preview; the bottom tab bar starts on
         * this value in onCreate.
         */
        var editMode: EditMode = EditMode.Filter
        /**
         * File path of the photo: onCreate decodes the fallback preview from it, hands it to
         * ImageFileManager and parses the photo number from its file name.
         */
        var path: String = ""
        /**
         * Content uri string that saveImageToExistedFile parses and overwrites.
         */
        var uri: String = ""
        var subPanel: ToolSubPanel = ToolSubPanel.None

        /** The edit mode, under the name the preview steps read. */
        val mode: EditMode get() = editMode

        /** The panel to open once the photo is loaded, and the photo's uri, under the loader's names. */
        val openMode: ToolSubPanel get() = subPanel
        val uriString: String get() = uri

        /** Sets the edit mode without a preview run (the preset bar's done/close go back to Filter). */
        fun setMode(mode: EditMode) {
            editMode = mode
        }

        /** The sub panel, under the name the screens that open the editor use. */
        var extraMode: ToolSubPanel
            get() = subPanel
            set(value) {
                subPanel = value
            }

        /**
         * The JVM name is changed because the public var editMode already compiles to a setter
         * setEditMode(EditMode); two methods with that same JVM signature would not compile.
         */
        @JvmName("assignEditMode")
        fun setEditMode(mode: EditMode) {
            editMode = mode
        }

        /**
         * No file descriptors are written, so the flags are 0.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Strings are written even when empty; the enums go in as ordinals, so the reader must map
         * them back with the same enum order.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(editMode.ordinal)
            parcel.writeString(path)
            parcel.writeString(uri)
            parcel.writeInt(subPanel.ordinal)
        }

        companion object {
            @JvmField
            val CREATOR = ParamCreator()
        }
    }

    /**
     * Background scope for the AI inference and the focus-point jump; onDestroy cancels it, which
     * stops coroutines that are still suspended.
     */
    val scope = CoroutineScope(Dispatchers.Default)
    /**
     * Passed to GLRenderStep in both the preview and the final chain.
     */
    private val viewModel: EditViewModel by viewModels()
    /**
     * Default arguments, kept when the intent carries no "param" extra.
     */
    var param = Param()
    /**
     * Set as the GLSurfaceView's renderer in onCreate and handed to each GLRenderStep, so both
     * chains render through the same object.
     */
    val renderer = PhotoRenderer("photoEdit")
    var savedUri = ""
    /**
     * Registered while the activity is being constructed, as registerForActivityResult must be
     * called before the activity is started; the three PhotoEditResultCallback launchers differ
     * only by their kind number, and the plain one hands results to an EmptyResultCallback.
     */
    val resultLauncher = registerForActivityResult(ResultContract(0), PhotoEditResultCallback(this, 0))
    val plainResultLauncher = registerForActivityResult(ResultContract(0), EmptyResultCallback(13))
    val secondResultLauncher = registerForActivityResult(ResultContract(0), PhotoEditResultCallback(this, 1))
    val thirdResultLauncher = registerForActivityResult(ResultContract(0), PhotoEditResultCallback(this, 2))
    /**
     * These listener fields are set on the crop image view, crop view, crop panel, mask panel and
     * display view in onCreate; the other listeners there are built fresh at each call.
     */
    val transformImageListener = ImageCallbacks(this)
    val cropViewChangeListener = CropCallbacks(this)
    val delayedRenderTask = PhotoEditRunnable(this, 4)
    val photoEditViewListener = CropCallbacks(this)
    val maskConfigListener = SignatureMaskCallbacks(this)
    val displayImageListener = AdjustmentCallbacks(this)

    /**
     * Views are bound by delegate from R ids; onCreate reads them only after setContentView.
     */
    val root: ViewGroup by bindView(R.id.photo_edit_activity_root)

    /** The root, under the names the editor's steps and listeners use. */
    val root2: ViewGroup get() = root
    val rootLayout: ViewGroup get() = root
    /**
     * Hidden in onCreate, though its click listener is still set.
     */
    private val debugButton: TextView by bindView(R.id.debugButton)
    val glSurfaceView: GLSurfaceView by bindView(R.id.glSurfaceView)
    /**
     * Main preview; updateCropViewVisibility hides it behind cropView in crop mode, and
     * isShowingOriginal hides it outright.
     */
    val displayImageView: MaskableSubsamplingView by bindView(R.id.displayImageView)
    /**
     * Gets the same image source and orientation as displayImageView in onCreate.
     */
    val fakeDisplayImageView: SubsamplingScaleImageView by bindView(R.id.fakeDisplayImageView)
    val cropView: CropView by bindView(R.id.cropView)
    val controlPanelContainer: ViewGroup by bindView(R.id.controlPanelContainer)
    val filterPresetContainerView: PhotoEditFilterPresetContainerView by bindView(R.id.filterEditView)
    val adjustView: PhotoEditAdjustControlPanelView by bindView(R.id.adjustView)
    val photoEditCropView: PhotoEditCropView by bindView(R.id.photoEditCropView)
    val addFrameView: PhotoEditAddFrameView by bindView(R.id.addFrameView)
    val maskConfigView: PhotoEditMaskConfigView by bindView(R.id.maskConfigView)
    val filterDetailEditView: FilterDetailEditView by bindView(R.id.filterDetailEditView)
    val filterDetailEditViewContainer: View by bindView(R.id.filterDetailEditViewContainer)
    private val resetButton: View by bindView(R.id.resetButton)
    private val cancelButton: View by bindView(R.id.cancelButton)
    val doneButton: TextView by bindView(R.id.doneButton)
    val bottomTabBar: PhotoEditBottomTabBar by bindView(R.id.photoEditBottomTabBar)
    val presetEditBottomBarView: PresetEditBottomBarView by bindView(R.id.presetEditBottomBarView)
    val handwritingEditBottomBarView: PresetEditBottomBarView by bindView(R.id.handwritingEditBottomBarView)
    val maskConfigBottomBarView: PresetEditBottomBarView by bindView(R.id.maskConfigBottomBarView)
    private val bottomBarContainer: View by bindView(R.id.bottomTabBarContainer)
    val bottomSheetMenuView: BottomSheetMenuView by bindView(R.id.bottomSheetMenuView)
    /**
     * Covers the screen while showLoading is on; the percentage text below shows only for a
     * progress of 0 or more.
     */
    private val loadingView: View by bindView(R.id.loadingView)
    private val loadingProgressTextView: TextView by bindView(R.id.progressValueText)
    val hslColorPicker: HSLColorPickerView by bindView(R.id.hslColorPicker)
    /**
     * The focus ring that showFocusViewAtPoint places and animates.
     */
    val focusView: PhotoEditFocusView by bindView(R.id.aperturePicker)
    /**
     * Shown only when shouldShowMaskButtons holds; its icon tells whether a mask is enabled.
     */
    val maskEntryBtn: BaseImageView by bindView(R.id.maskEntryBtn)
    val maskInvertBtn: BaseImageView by bindView(R.id.maskInvertBtn)

    /**
     * Number drawn by drawDateStamp. Math.random() lies in [0, 1), so the start value is 0 to 19;
     * onCreate replaces it with the number in a matching file name.
     */
    var photoNumber = (Math.random() * 20).toInt()
    var touchStartPoint = PointF()
    var touchLastPoint = PointF()
    val pendingRunnable = PhotoEditRunnable(this, 8)
    /**
     * Panel size set through setPanelSize; the start values, 300 dp high and 240 dp wide, are what
     * resetPanelSize restores.
     */
    var panelHeight = dpToPx(300)
    var panelWidth = dpToPx(240)
    val defaultPanelWidth = dpToPx(240)
    /**
     * Size of the preview bitmap from onCreate; 0 x 0 when none is decoded.
     */
    var imageSize = Size(0, 0)
    /**
     * Held around the increment of runningTaskCount in doPreviewProcess.
     */
    val taskLock = ReentrantLock()
    /**
     * One lambda instance, so onCropImageStateUpdate can remove the pending post before posting
     * again; a new lambda per call would not match the queued one and every update would run.
     */
    val cropStateTask: () -> Unit = { PhotoEditAction(this, 9)() }

    /**
     * The lateinit managers, threads, EXIF and crop views are all set in onCreate; reading any of
     * them earlier throws UninitializedPropertyAccessException.
     */
    lateinit var imageFileManager: ImageFileManager
    lateinit var imageCropManager: ImageCropManager
    lateinit var filterManager: FilterManager
    /**
     * Runs the final render chain and the work posted from onActivityResult; started in onCreate
     * and quit in onDestroy.
     */
    lateinit var workThread: HandlerThread
    lateinit var workThreadHandler: Handler
    lateinit var handler: Handler
    lateinit var exif: CameraExif
    lateinit var cropExifInfo: CropExifInfo
    lateinit var gestureCropImageView: GestureCropImageView
    lateinit var overlayView: OverlayView
    /**
     * While false, updateResetButton shows the reset button at half alpha.
     */
    var canReset = false
    var hasChanges = false
    /**
     * aiStarted is set before the inference is launched, so startAiAnalysisIfNeeded runs it once;
     * aiFinished is set on the main thread after it returns. The mask buttons need both.
     */
    var aiStarted = false
    var aiFinished = false
    var createTime = 0L
    /**
     * Timer behind the loading percentage; showLoading creates it for a progress of 0 or more and
     * cancels it otherwise, and onDestroy cancels it too.
     */
    var progressTimer: SaveState? = null
    /**
     * Posted on the main looper one second after onCreate and removed in onDestroy through the
     * handler it stores.
     */
    var timeoutTask: u0_2? = null
    /**
     * Until true, updateCropViewVisibility changes nothing.
     */
    var isDisplayReady = false
    /**
     * While set, updateLayout keeps the display image invisible and the crop view gone.
     */
    var isShowingOriginal = false
    /**
     * Panels that exist only while open; the update...Layout methods skip a null one, and a
     * non-null hslAdjustView is what makes the colour picker visible.
     */
    var splitTonePageView: SplitTonePageView? = null
    var hslAdjustView: HSLAdjustView? = null
    var curveAdjustView: CurveAdjustView? = null

    /** The curve panel, where the preview's histogram is shown (TaskRunnable kind 13). */
    val mPhotoEditHistogramView: CurveAdjustView? get() = curveAdjustView
    /**
     * Selects which layout params updateLayout applies to the image, crop view and control panel.
     */
    var isPanelShown = false
    /**
     * The root's own LayoutTransition, taken once so updateLayout can set null for instant changes
     * and put it back for animated ones; without the copy the first non-animated call would lose
     * it.
     */
    var savedLayoutTransition: LayoutTransition? = null
    /**
     * Rotation in degrees from the EXIF; at 90 or 270, widths and heights are swapped when ratios
     * are computed.
     */
    var imageOrientationDegree = 0
    var lastTouchTime = 0L
    var lastMoveTime = 0L
    /**
     * Preset applied now; refreshViews compares its adjustInfo with its original to decide on the
     * revert button.
     */
    var selectedPreset: Preset? = null
    var animatorSet: AnimatorSet? = null
    /**
     * Reset to 0 whenever switchEditMode changes the mode.
     */
    var selectedTabIndex = 0
    /**
     * Each of these three flags shows its own bottom bar in refreshViews.
     */
    var isPresetEditing = false
    var isHandwritingEditing = false
    var isMaskConfiguring = false
    var isMaskInverted = false
    var isMoved = false
    /**
     * Results of the final chain; saveImageToExistedFile returns early unless both are set, and
     * finalBitmap reads the second with !!.
     */
    var firstStepResult: ProcessResult? = null
    var finalStepResult: ProcessResult? = null
    /**
     * Time of the last preview run accepted by the 50 ms throttle in doPreviewProcess.
     */
    var lastPreviewTime = 0L
    /**
     * The bitmap pickColorAt samples; onCreate fills it from the handed-over preview or a decode
     * of the file and measures imageSize from it.
     */
    var previewBitmap: Bitmap? = null
    var sourceBitmap: Bitmap? = null
    /**
     * Dropped on each crop change and when leaving Crop mode, so it cannot outlive the crop it was
     * cut with.
     */
    var cropPreviewBitmap: Bitmap? = null
    var frameConfig: FrameConfig? = null
    var cropInfo: CropInfo? = null
    var lastEditMode: EditMode? = null
    /**
     * Preview chains counted as running; doPreviewProcess refuses a new one at 3 or more.
     */
    var runningTaskCount = 0

    init {
        listOf(33, 246, 161, 160, 159, 158, 157, 173, 133, 155, 154, 153, 145, 144, 163, 7)
        listOf(362, 382, 382, 380, 374, 373, 390, 249, 263, 466, 388, 387, 386, 385, 384, 398)
    }

    companion object {
        const val TAG = "PhotoEditActivity"
        /**
         * Bitmap an opener can hand over to spare the decode; onCreate uses it unless recycled,
         * and onDestroy clears it, since a static field would otherwise keep the bitmap reachable
         * after the activity is gone.
         */
        var previewImageBitmap: Bitmap? = null

        /** The preview handed over by the opener, under the name the openers use. */
        var previewBitmap: Bitmap?
            get() = previewImageBitmap
            set(value) {
                previewImageBitmap = value
            }
        /**
         * Fixed panel sizes in px: 420 dp for both the minimum and the large width, 330 dp medium,
         * 370 dp for the large and medium heights, 280 dp small.
         */
        val MIN_PANEL_WIDTH: Int = dpToPx(420)
        val PANEL_WIDTH_LARGE: Int = dpToPx(420)
        val PANEL_WIDTH_MEDIUM: Int = dpToPx(330)
        val PANEL_HEIGHT_LARGE: Int = dpToPx(370)
        val PANEL_HEIGHT_MEDIUM: Int = dpToPx(370)
        val PANEL_HEIGHT_SMALL: Int = dpToPx(280)
        /**
         * Equals the medium width, 330 dp.
         */
        val DEFAULT_PANEL_HEIGHT: Int = PANEL_WIDTH_MEDIUM

        /**
         * Bar height in px: 48 dp plus the bottom inset, which is a 20 dp dimen under gesture
         * navigation and the navigation bar height otherwise. With a 48 dp navigation bar the
         * result is 96 dp.
         */
        fun bottomBarHeight(): Int {
            val height = dpToPx(48)
            return (if (navigationBarMode() == NavigationBarMode.GestureBar) dimenToPx(com.valmevik.lib_base.R.dimen.dimen_20dp) else navigationBarHeight) + height
        }

        /**
         * Same rule with 63 dp of bar: gesture navigation gives 63 + 20 = 83 dp.
         */
        fun sideBarWidth(): Int {
            val width = dpToPx(63)
            return (if (navigationBarMode() == NavigationBarMode.GestureBar) dimenToPx(com.valmevik.lib_base.R.dimen.dimen_20dp) else navigationBarHeight) + width
        }

        /**
         * Animates from the panel's current translation back to 0 while fading in from alpha 0,
         * over 300 ms, then calls onEnd; the update...Layout methods called with true place a
         * panel off-screen first, so it slides in.
         */
        fun showPanelWithAnimation(layout: ConstraintLayout, onEnd: () -> Unit) {
            animateProperties(
                layout,
                arrayOf(
                    PropertyAnim("translationX", layout.translationX, 0f),
                    PropertyAnim("translationY", layout.translationY, 0f),
                    PropertyAnim("alpha", 0f, 1f),
                ),
                300L,
                EndCallback(onEnd, 2),
            )
        }

        /**
         * The split tone panel's size, which is also how far it starts off-screen (X at the side in
         * landscape, Y below in portrait), as updateSplitToneLayout offsets it.
         */
        val splitToneOffsetX: Int get() = MIN_PANEL_WIDTH
        val splitToneOffsetY: Int get() = PANEL_WIDTH_LARGE

        /** What a side panel (landscape) and a bottom panel (portrait) leave to the image: the bars. */
        val bottomPaddingLarge: Int get() = sideBarWidth()
        val bottomPaddingSmall: Int get() = bottomBarHeight()

        /** What opened the editor last (the album's preview clears it when it opens the editor again). */
        @JvmStatic
        var editSource: Any? = null

        /** showPanelWithAnimation for end actions written as a plain Function0. */
        fun animateLayoutIn(layout: ConstraintLayout, onEnd: Function0<*>) = showPanelWithAnimation(layout) { onEnd() }

        /** onCropImageStateUpdate under the name the crop listeners call. */
        fun handleCropImageState(activity: PhotoEditActivity, from: String) = activity.onCropImageStateUpdate(from)

        /** hidePanelWithAnimation under the name the panels' close callbacks use. */
        fun animateOutView(activity: PhotoEditActivity, view: View, onEnd: () -> Any?) {
            activity.hidePanelWithAnimation(view) { onEnd() }
        }
    }

    /**
     * Slides the view 500 dp right in landscape or down in portrait while fading it out over 300
     * ms, then calls onEnd. orientationMode 1 forces the portrait value 0 and 2 forces the
     * landscape value 1; any other mode follows the device rotation. The same mapping is repeated
     * wherever the code picks a layout.
     */
    fun hidePanelWithAnimation(view: View, onEnd: () -> Unit) {
        // orientations 1 and 3 are landscape
        val orientation = when (orientationMode) {
            1 -> 0
            2 -> 1
            else -> deviceOrientation
        }
        animateProperties(
            view,
            arrayOf(
                if (orientation == 1 || orientation == 3) {
                    PropertyAnim("translationX", 0f, dpToPx(500).toFloat())
                } else {
                    PropertyAnim("translationY", 0f, dpToPx(500).toFloat())
                },
                PropertyAnim("alpha", 1f, 0f),
            ),
            300L,
            EndCallback(onEnd, 3),
        )
    }

    /**
     * Scales the chosen axis 1, 0, -1 over 300 ms, so the image looks like it turns over, and
     * leaves FlipAnimatorListener to handle the end. The flip flag on imageCropManager toggles at
     * once, before the animation has run, so two quick flips cancel out.
     */
    fun flipImage(view: GestureCropImageView, horizontal: Boolean) {
        val animator = ObjectAnimator.ofFloat(view, if (horizontal) "scaleX" else "scaleY", 1f, 0f, -1f)
        animator.duration = 300L
        animator.interpolator = LinearInterpolator()
        if (cropExifInfo.degree != 90) {
        }
        animator.addListener(FlipAnimatorListener(horizontal, view, this, 1))
        animator.start()
        if (horizontal) {
            imageCropManager.flipHorizontal = !imageCropManager.flipHorizontal
        } else {
            imageCropManager.flipVertical = !imageCropManager.flipVertical
        }
    }

    /**
     * Does nothing when the mode is unchanged. Otherwise it resets the tab index, stores the mode,
     * drops the crop preview when leaving Crop, and runs a preview whose completion is
     * PhotoEditAction kind 10; the preview throttle can drop that run.
     */
    fun switchEditMode(mode: EditMode) {
        val current = param
        val oldMode = current.editMode
        if (oldMode != mode) {
            selectedTabIndex = 0
            current.editMode = mode
            val newMode = param.editMode
            if (oldMode == EditMode.Crop && newMode != EditMode.Crop) {
                cropPreviewBitmap = null
            }
            doPreviewProcess { PhotoEditAction(this, 10)() }
        }
    }

    /**
     * Copies the crop image view's matrix, crop rect and current image rect into
     * adjustInfo.cropInfo and its state into imageCropManager, drops the crop preview, then
     * debounces: each call cancels the queued cropStateTask and posts it again 500 ms out. A drag
     * that fires updates every 16 ms runs the task once, 500 ms after the last update. Any
     * Throwable is caught and not rethrown.
     */
    fun onCropImageStateUpdate(from: String) {
        try {
            val imageState = cropView.cropImageView.imageState
            imageCropManager.imageState = imageState
            val currentImageRect = imageState.currentImageRect
            val cropRect = imageState.cropRect
            filterManager.adjustInfo.cropInfo.matrix = imageState.imageMatrix
            filterManager.adjustInfo.cropInfo.cropRect = cropRect
            filterManager.adjustInfo.cropInfo.currentImageRect = currentImageRect
            cropPreviewBitmap = null
            handler.removeCallbacks(cropStateTask)
            handler.postDelayed(cropStateTask, 500L)
            logD(TAG, "onCropImageStateUpdate $from ${filterManager.adjustInfo.cropInfo} ")
            logD(TAG, "onCropImageStateUpdate cropRect $cropRect currentImageRect $currentImageRect ")
        } catch (e: Throwable) {
            c_2.a_4.C(6, "$TAG - onCropImageStateUpdate ${e.message} ${stackTraceString(e)}")
        }
    }

    /**
     * Throws NullPointerException when no final result exists.
     */
    fun finalBitmap(): Bitmap {
        return finalStepResult!!.bitmap()
    }

    /**
     * True only for a user without an unexpired pro membership who uses a paid feature: a pro
     * filter, a non-free frame in a pro frame config, HSL, curve or split tone changes, or an
     * image watermark. No login content counts as not pro. The image watermark returns at once;
     * the other checks only set a flag, so all of them run.
     */
    fun isDoneButtonShowAsBuy(): Boolean {
        val content = loginHolder?.content as LoginContent?
        val isPro = content != null
                && content.membership_role_name == "pro"
                && content.isProNotExpired()
        var showAsBuy = false
        if (!isPro) {
            // Reached through the static weak reference, so a cleared manager counts as no pro
            // filter.
            val selectedFilter = FilterManager.instanceRef?.get()?.selectedFilter()
            if (selectedFilter != null && selectedFilter.isPro) {
                c_2.a_4.C(4, "$TAG - isDoneButtonShowAsBuy, 非会员使用了会员滤镜")
                showAsBuy = true
            }
            val frameItem = FilterManager.instanceRef?.get()?.frameConfig?.selectedFrame
            if (frameItem != null && !frameItem.isFree) {
                val config = FilterManager.instanceRef?.get()?.frameConfig
                if (config != null && config.isPro) {
                    c_2.a_4.C(4, "$TAG - isDoneButtonShowAsBuy, 非会员使用了会员画框")
                    showAsBuy = true
                }
            }
            if (filterManager.adjustInfo.hsl.isModified()
                || filterManager.adjustInfo.curve.isChanged()
                || filterManager.adjustInfo.splitTone.isChanged()
            ) {
                c_2.a_4.C(4, "$TAG - isDoneButtonShowAsBuy, 非会员使用了高级调节功能")
                showAsBuy = true
            }
            if (filterManager.watermarkConfig.style.type == WatermarkType.Image) {
                c_2.a_4.C(4, "$TAG - isDoneButtonShowAsBuy, 非会员使用了图片类型艺术水印")
                return true
            }
        }
        return showAsBuy
    }

    /**
     * Mask buttons need the mask panel gone, AI started and finished, Adjust mode and an activity
     * that is neither finishing nor destroyed.
     */
    fun shouldShowMaskButtons(): Boolean {
        return (maskConfigView.visibility == View.GONE
                && aiStarted
                && aiFinished
                && !isFinishing
                && !isDestroyed
                && param.editMode == EditMode.Adjust)
    }

    /**
     * Logs every preset's name, hash code and adjustInfo, then the manager's adjustInfo, the
     * selected preset's, the preset list's pre-edit copy and the crop data, letting shared and
     * separate AdjustInfo objects be compared in the log.
     */
    fun logAdjustInfoObjects(from: String) {
        logD(TAG, "logAdjustInfoObjects --------- $from ---------")
        logD(TAG, "logAdjustInfoObjects, 预设列表对象：")
        for (preset in allPresets()) {
            c_2.a_4.C(3, "$TAG - logAdjustInfoObjects, preset: ${preset.name}/${preset.hashCode()} adjustInfo: ${preset.adjustInfo}")
        }
        logD(TAG, "logAdjustInfoObjects, FilterManager.adjustInfo: ${filterManager.adjustInfo}")
        logD(TAG, "logAdjustInfoObjects, SelectedPreset ${selectedPreset?.name}/${selectedPreset?.hashCode()} adjustInfo: ${selectedPreset?.adjustInfo?.toString()}")
        logD(TAG, "logAdjustInfoObjects, PresetListView.savedPresetBeforeEdit: ${filterPresetContainerView.presetListView.presetBeforeEdit}")
        logD(TAG, "logAdjustInfoObjects, 裁剪数据: ${filterManager.adjustInfo.cropInfo}")
    }

    /**
     * Sets the crop frame back to the unedited source's ratio, or 1 when the source is not loaded,
     * and resets the crop panel. A 4000 x 3000 source turned 90 degrees gives 3000 / 4000 = 0.75.
     * Only in Crop mode are both flips cleared and PhotoEditRunnable kind 11 posted 50 ms later on
     * the crop image view.
     */
    fun resetCropState() {
        val view = cropView
        val bitmap = imageFileManager.getBitmap(BitmapType.NoEffectSource, "Default")
        val size = bitmap?.size()
        val aspectRatio = if (size != null) {
            val degree = imageOrientationDegree
            if (degree != 90 && degree != 270) {
                size.width.toFloat() / size.height
            } else {
                size.height.toFloat() / size.width
            }
        } else 1f

        view.setPresetAspectRatio(aspectRatio)
        photoEditCropView.reset()

        if (param.editMode == EditMode.Crop) {
            imageCropManager.flipHorizontal = false
            imageCropManager.flipVertical = false
            cropView.cropImageView.postDelayed(PhotoEditRunnable(this, 11), 50L)
        }
    }

    /**
     * The crop frame takes the photo's own aspect ratio (the crop panel's "Original"; again after
     * the screen turns and after a render): width over height of the unedited source, swapped for
     * a photo turned by 90 or 270 degrees, as resetCropState sets it.
     */
    fun applyCropRatio() {
        // Returns without changing the ratio while the source is not loaded, where resetCropState
        // falls back to 1.
        val size = imageFileManager.getBitmap(BitmapType.NoEffectSource, "applyCropRatio")?.size() ?: return
        val degree = imageOrientationDegree
        val ratio = if (degree != 90 && degree != 270) {
            size.width.toFloat() / size.height
        } else {
            size.height.toFloat() / size.width
        }
        cropView.setPresetAspectRatio(ratio)
    }

    /**
     * Overwrites the photo at param.uri with the edit result, then posts PhotoEditRunnable kind 0
     * on the root view. Nothing happens unless both step results exist. Multi-image edits pass
     * both result providers, the adjust info and the open stream to a single writer call; single
     * images are written as JPEG at quality 100. The EXIF goes back in after the pixels, and the
     * extra metadata is saved in both branches.
     */
    fun saveImageToExistedFile() {
        logI(TAG, "saveImageToExistedFile ------------------")
        val startTime = System.currentTimeMillis()
        if (firstStepResult == null) {
            return
        }
        if (finalStepResult == null) {
            return
        }
        if (filterManager.adjustInfo.isMultiImage()) {
            val baseProvider = PhotoEditAction(this, 1)
            val finalProvider = PhotoEditAction(this, 2)
            val adjustInfo = filterManager.adjustInfo
            val exifInfo = exif
            val outputUri = Uri.parse(param.uri)
            logI("MediaSaveHelper", "saveMultipleImageToExistedJpeg, 保存多图到一个已经存在的文件中 uri: ${outputUri.path}-----")
            val beginTime = System.currentTimeMillis()
            logI("MediaSaveHelper", "saveMultipleImageToExistedJpeg, exif 型号:${exifInfo.model} 镜头:${exifInfo.lens}")
            // In the multi-image branch any Throwable, including a failed open, leads to
            // saveMultipleImageToNewJpeg with the same providers and EXIF.
            try {
                // Mode "wt" truncates before writing, so a shorter new image leaves no bytes of
                // the old file behind; a null stream is only logged.
                val outputStream = BaseApp.instance().contentResolver.openOutputStream(outputUri, "wt")
                if (outputStream != null) {
                    val writeBegin = System.currentTimeMillis()
                    c_2.o(baseProvider, finalProvider, adjustInfo, outputStream)
                    logI(
                        "MediaSaveHelper",
                        "saveMultipleImageToExistedJpeg, writeMultipleImageToJPEGFile 耗时: ${System.currentTimeMillis() - writeBegin}",
                    )
                    // Bitmap.compress writes no EXIF, and the pixel write truncated the file, so
                    // the source EXIF has to be written after it.
                    writeExif(outputUri, exifInfo)
                    MediaSaveHelper.saveMetadata(exifInfo.extraData, outputUri)
                    val relativePath = Environment.DIRECTORY_DCIM + File.separator + "Lumora"
                    val dir = File(relativePath)
                    if (!dir.exists()) {
                        dir.mkdirs()
                    }
                    logI(
                        "MediaSaveHelper",
                        "saveMultipleImageToExistedJpeg 保存完毕(覆盖写入已存在的文件) relativePath: $relativePath 耗时: ${System.currentTimeMillis() - beginTime}",
                    )
                } else {
                    logE("MediaSaveHelper", "saveMultipleImageToExistedJpeg, error: outputStream is null, uri: ${outputUri.path}")
                }
            } catch (th: Throwable) {
                val message = th.message
                logE("MediaSaveHelper", "saveMultipleImageToExistedJpeg " + (message ?: ""))
                logI("MediaSaveHelper", "saveMultipleImageToExistedJpeg, 出现异常了，保险期间，将图片写入到一个新的文件中")
                MediaSaveHelper.saveMultipleImageToNewJpeg(baseProvider, finalProvider, adjustInfo, exifInfo, false)
            }
        } else {
            val exifInfo = exif
            val outputUri = Uri.parse(param.uri)
            val msg = "saveSingleImageToExistedJpegFile, 保存一个图片到一个已经存在的文件中 uri: ${outputUri.path} -----"
            c_2.b()
            c_2.a_4.C(4, "MediaSaveHelper - $msg")
            val outputStream = BaseApp.instance().contentResolver.openOutputStream(outputUri, "wt")
            if (outputStream != null) {
                // use closes the stream even if compress throws; the EXIF is written only when the
                // stream opened.
                outputStream.use { finalBitmap().compress(Bitmap.CompressFormat.JPEG, 100, it) }
                writeExif(outputUri, exifInfo)
            }
            MediaSaveHelper.saveMetadata(exifInfo.extraData, outputUri)
        }
        c_2.a_4.C(4, "$TAG - saveImageToExistedFile, 保存完毕，耗时: ${System.currentTimeMillis() - startTime}")
        // View.post runs the follow-up on the main thread, whichever thread called this.
        root.post(PhotoEditRunnable(this, 0))
    }

    /**
     * Takes a point as fractions of the display view, 0 to 1 inclusive on each axis, and shows the
     * focus ring there on the main thread. (0.5, 0.25) in a 1080 x 1440 view lands at (540, 360).
     * Values outside the range show nothing.
     */
    fun setApertureFocus(x: Float, y: Float) {
        if (0f <= x && x <= 1f && 0f <= y && y <= 1f) {
            scope.launch {
                withContext(Dispatchers.Main) {
                    showFocusViewAtPoint(PointF(x * displayImageView.measuredWidth, y * displayImageView.measuredHeight))
                }
            }
            return
        }
        c_2.a_4.C(6, "$TAG - Normalized coordinates must be in [0, 1]")
    }

    /**
     * Shows cropView in place of the display image only in Crop mode and only once the crop view's
     * bitmap is decoded, so until then the display image stays up. Does nothing before loading
     * ends or while the original is shown.
     */
    fun updateCropViewVisibility() {
        if (!isDisplayReady) {
            return
        }
        if (isShowingOriginal) {
            return
        }

        if (param.editMode == EditMode.Crop && cropView.cropImageView.mBitmapDecoded) {
            // 切换到裁剪界面的时候，考虑隐藏 SubsamplingScaleImageView
            cropView.visibility = View.VISIBLE
            displayImageView.visibility = View.INVISIBLE
        } else {
            cropView.visibility = View.GONE
            displayImageView.visibility = View.VISIBLE
        }
    }

    /**
     * coordinate: PhotoEdit View 的坐标轴系
     */
    fun showFocusViewAtPoint(coordinate: PointF) {
        val msg = "showFocusViewAtPoint ${coordinate.x} ${coordinate.y}"
        c_2.a_4.C(3, "$TAG - $msg")
        focusView.visibility = View.VISIBLE
        focusView.setBackgroundColor(Color.argb(0f, 0f, 0f, 0f))
        focusView.edgeMargin = 10f
        focusView.layoutParams?.width = dpFloatToPx(150f)
        focusView.layoutParams?.height = dpFloatToPx(150f)
        focusView.x = coordinate.x - dpFloatToPx(150f) / 2f
        focusView.y = coordinate.y - dpFloatToPx(150f) / 2f
        val view = focusView
        view.currentEdgeMargin = 10f
        view.alpha = 1f
        view.lineColor = view.defaultLineColor
        view.lineWidth = view.defaultLineWidth
        val margin = view.currentEdgeMargin
        val animator = ObjectAnimator.ofFloat(view, "edgeMargin", margin, 80f + margin).setDuration(100L)
        addEndListener(animator, FocusFadeOutListener(view))
        animator.start()
    }

    /**
     * Builds the HSL panel, adds it to the root 370 dp wide in landscape or 370 dp high in
     * portrait, and sets the panel size to that less the bars: with gesture navigation 370 − 83 =
     * 287 dp and 370 − 68 = 302 dp. The panel is placed off-screen and slid in, and the image's
     * pan and zoom are turned off. The centre colour is picked at once, the loupe hides after a
     * second, and PhotoEditRunnable kind 7 runs 500 ms later.
     */
    fun showHslAdjustView() {
        val view = HSLAdjustView(this, null)
        hslAdjustView = view
        view.listener = TaggedHolder(8, this, view)
        view.setData(filterManager.adjustInfo.hsl)
        view.setMaskEnable(filterManager.adjustInfo.mask.isEnabled())
        val orientation = when (orientationMode) {
            1 -> 0
            2 -> 1
            else -> deviceOrientation
        }
        val isLand = orientation == 1 || orientation == 3
        val height = PANEL_HEIGHT_MEDIUM
        val width = PANEL_HEIGHT_LARGE
        if (isLand) {
            root.addView(view, ConstraintLayout.LayoutParams(width, ConstraintLayout.LayoutParams.MATCH_PARENT))
        } else {
            root.addView(view, ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, height))
        }
        // setPanelSize runs an animated updateLayout, which calls updateHslLayout(false) on the
        // new panel; the call with true after it then moves the panel off-screen.
        setPanelSize(width - sideBarWidth(), height - bottomBarHeight())
        updateHslLayout(true)
        showPanelWithAnimation(view) { LazyValueSupplier(23)() }
        updateColorPickerVisibility()

        displayImageView.setPanEnabled(false)
        displayImageView.setZoomEnabled(false)

        pickColorAt(
            PointF(displayImageView.measuredWidth / 2f, displayImageView.measuredHeight / 2f),
            false
        )

        val picker = hslColorPicker
        val hideRunnable = picker.hideRunnable
        picker.removeCallbacks(hideRunnable)
        picker.postDelayed(hideRunnable, 1000L)

        val hslView = hslAdjustView
        if (hslView != null) {
            hslView.isColorPicked = false
            hslView.channelSelector.select(hslView.currentChannel)
            hslView.refresh()
        }
        view.postDelayed(PhotoEditRunnable(this, 7), 500L)
    }

    /**
     * A progress below 0 shows an indeterminate loading screen with the percentage hidden and any
     * timer stopped; 0 or more starts the timer once and later only updates its value. While
     * showing, FLAG_NOT_TOUCHABLE lets no touch reach the window; hiding stops the timer, hides
     * the view and clears the flag.
     */
    fun showLoading(progress: Float = -1f, show: Boolean) {
        if (show) {
            loadingView.visibility = View.VISIBLE
            window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            )
            if (progress < 0f) {
                val timer = progressTimer
                if (timer != null) {
                    timer.timer?.cancel()
                    timer.timer = null
                    progressTimer = null
                }
                loadingProgressTextView.visibility = View.GONE
            } else {
                val timer = progressTimer
                if (timer == null) {
                    val newTimer = SaveState(PhotoEditLayoutAction(this, 0))
                    progressTimer = newTimer
                    // The timer is stored in the task before scheduling, so cancelling through
                    // progressTimer reaches it; the first run is immediate and later ones follow
                    // the task's period.
                    Timer().also { newTimer.timer = it }.scheduleAtFixedRate(newTimer, 0L, newTimer.period)
                    progressTimer?.progress = progress
                } else {
                    timer.progress = progress
                }
                loadingProgressTextView.visibility = View.VISIBLE
            }
        } else {
            val timer = progressTimer
            if (timer != null) {
                timer.timer?.cancel()
                timer.timer = null
                progressTimer = null
            }
            loadingView.visibility = View.GONE
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }
    }

    /**
     * A null filter puts intensity and texture back to their defaults; otherwise they take the
     * filter's values. The adjust bar list is then redrawn to show them.
     */
    fun updateFilterIntensity(filter: FilterItem?) {
        if (filter == null) {
            filterManager.adjustInfo.intensity.presetValue = filterManager.adjustInfo.intensity.defaultValue
            filterManager.adjustInfo.texture.presetValue = filterManager.adjustInfo.texture.defaultValue
        } else {
            filterManager.adjustInfo.intensity.presetValue = filter.intensity()
            val texture = filter.texture
            val defaultTexture = filter.defaultTexture
            filterManager.adjustInfo.texture.presetValue = if (texture == defaultTexture) defaultTexture else texture
        }
        adjustView.adjustEditView.adjustBarListView.adapter?.notifyDataSetChanged()
    }

    /**
     * A paid feature without membership turns the button into a yellow (0xffffd600) label with
     * black 12 sp bold text and the upgrade string; otherwise it has a clear background, yellow 14
     * sp text and the done string.
     */
    fun updateDoneButton() {
        if (isDoneButtonShowAsBuy()) {
            doneButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            doneButton.text = getString(R.string.upgrade)
            doneButton.setBackgroundColor(0xffffd600.toInt())
            doneButton.setTextColor(0xff000000.toInt())
            doneButton.typeface = Typeface.DEFAULT_BOLD
        } else {
            doneButton.setBackgroundColor(0)
            doneButton.setTextColor(0xffffd600.toInt())
            doneButton.text = getString(R.string.done)
            doneButton.typeface = Typeface.DEFAULT
            doneButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        }
    }

    /**
     * touchPoint: PhotoEdit View 的坐标轴系
     */
    fun pickColorAt(touchPoint: PointF, resetHighlight: Boolean) {
        val bitmap = previewBitmap
        if (bitmap != null) {
            try {
                val imageSize = bitmap.orientedSize(imageOrientationDegree)
                val view: View = displayImageView
                val viewSize = Size(view.measuredWidth, view.measuredHeight)
                val imageDisplaySize = fitSize(viewSize, aspectRatioOf(imageSize))
                val offset = PointF(
                    (viewSize.width - imageDisplaySize.width) / 2f,
                    (viewSize.height - imageDisplaySize.height) / 2f,
                )
                val imageSpaceTouchPoint = PointF(touchPoint.x, touchPoint.y)
                imageSpaceTouchPoint.offset(-offset.x, -offset.y)
                val normalPtInImageSpace = PointF(
                    imageSpaceTouchPoint.x / imageDisplaySize.width,
                    imageSpaceTouchPoint.y / imageDisplaySize.height,
                )

                val msg = "imageOrientationDegree: $imageOrientationDegree $imageSize, viewSize: $viewSize imageDisplaySizeInView: $imageDisplaySize normalPtInImageSpace: $normalPtInImageSpace"
                c_2.b()
                c_2.a_4.C(3, "$TAG - $msg")

                val point = bitmap.mapNormalizedPoint(PointF(normalPtInImageSpace.x, normalPtInImageSpace.y), imageOrientationDegree)
                val pixel = bitmap.getPixel(point.x.toInt(), point.y.toInt())
                val picker = hslColorPicker
                val degree = imageOrientationDegree
                picker.imageBitmap = bitmap
                picker.samplePoint = normalPtInImageSpace
                picker.imageOrientationDegree = degree
                val colorPicker = hslColorPicker
                // Only a reset puts the highlight back to full; otherwise the loupe keeps its
                // current level.
                if (resetHighlight) {
                    colorPicker.highlightLevel = 1f
                }
                colorPicker.pickedColor = pixel
                colorPicker.invalidate()
                // Centres the picker on the touch by half its dimen size.
                hslColorPicker.translationX = touchPoint.x - dimenSize(R.dimen.hsl_color_picker_view_size) / 2f
                hslColorPicker.translationY = touchPoint.y - dimenSize(R.dimen.hsl_color_picker_view_size) / 2f
                hslAdjustView?.setPickedColor(pixel)
                hslColorPicker.visibility = View.VISIBLE
            } catch (e: Throwable) {
                c_2.a_4.C(5, "$TAG - onTouchEvent, pt is out of image")
            }
        }
    }

    /**
     * Turns the EXIF orientation into crop EXIF info shared with imageCropManager and keeps its
     * degree; onCreate calls it before anything reads cropExifInfo.
     */
    fun updateImageOrientation() {
        val info = cropExifInfoOf(exif.orientation)
        cropExifInfo = info
        imageCropManager.cropExifInfo = info
        imageOrientationDegree = info.degree
        val msg = "updateImageOrientation orientation: ${exif.orientation} degree: $imageOrientationDegree"
        c_2.a_4.C(4, "$TAG - $msg")
    }

    /**
     * Reapplies the layout params of the image, crop view, control panel, bars, buttons and open
     * panels for the current orientation and panel state, then lets child views lay out again.
     * With animated, the saved LayoutTransition is restored with CHANGING on at 200 ms and
     * completion goes to its end listener; without it the transition is removed and completion is
     * never called.
     */
    fun updateLayout(animated: Boolean = false, completion: (() -> Unit)? = null) {
        val logOrientation = when (orientationMode) {
            1 -> 0
            2 -> 1
            else -> deviceOrientation
        }
        val msg = "updateLayout anim: $animated isLand: ${logOrientation == 1 || logOrientation == 3}"
        c_2.a_4.C(4, "$TAG - $msg")
        if (savedLayoutTransition == null) {
            savedLayoutTransition = root.layoutTransition
        }
        if (animated) {
            root.layoutTransition = savedLayoutTransition
            root.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
            root.layoutTransition.setDuration(200L)
            root.layoutTransition.addTransitionListener(TransitionEndListener(completion))
        } else {
            root.layoutTransition = null
        }
        // Visibility is settled before the layout changes: the original view hides the image, an
        // open panel defers to updateCropViewVisibility, and with no panel the image shows while
        // the crop view and mask buttons hide.
        if (isShowingOriginal) {
            displayImageView.visibility = View.INVISIBLE
        } else if (isPanelShown) {
            updateCropViewVisibility()
        } else {
            displayImageView.visibility = View.VISIBLE
            cropView.visibility = View.GONE
            maskEntryBtn.visibility = View.GONE
            maskInvertBtn.visibility = View.GONE
        }

        val imageOrientation = when (orientationMode) {
            1 -> 0
            2 -> 1
            else -> deviceOrientation
        }
        when (imageOrientation) {
            1, 3 -> if (isPanelShown) {
                applyLayoutParams(displayImageView, true, LayoutParamsUpdater(21))
            } else {
                applyLayoutParams(displayImageView, true, LayoutParamsUpdater(22))
            }

            0, 2 -> if (isPanelShown) {
                applyLayoutParams(displayImageView, true, LayoutParamsUpdater(19))
            } else {
                applyLayoutParams(displayImageView, true, LayoutParamsUpdater(20))
            }
        }
        // The view's size may have changed, so zoom and pan go back to the fitted, centred state.
        displayImageView.resetScaleAndCenter()
        displayImageView.resetPivot()

        if (isPanelShown) {
            if (isShowingOriginal) {
                cropView.visibility = View.GONE
            } else {
                updateCropViewVisibility()
            }
            val cropOrientation = when (orientationMode) {
                1 -> 0
                2 -> 1
                else -> deviceOrientation
            }
            when (cropOrientation) {
                1, 3 -> applyLayoutParams(cropView, true, LayoutConfigurator(4))
                0, 2 -> applyLayoutParams(cropView, true, LayoutConfigurator(3))
            }
        } else {
            cropView.visibility = View.GONE
            displayImageView.visibility = View.VISIBLE
        }

        val panelOrientation = when (orientationMode) {
            1 -> 0
            2 -> 1
            else -> deviceOrientation
        }
        when (panelOrientation) {
            1, 3 -> if (isPanelShown) {
                applyLayoutParams(controlPanelContainer, true, PhotoEditLayoutAction(this, 2))
            } else {
                applyLayoutParams(controlPanelContainer, true, LayoutParamsUpdater(24))
            }

            0, 2 -> if (isPanelShown) {
                applyLayoutParams(controlPanelContainer, true, PhotoEditLayoutAction(this, 1))
            } else {
                applyLayoutParams(controlPanelContainer, true, LayoutParamsUpdater(23))
            }
        }

        val bottomBarOrientation = when (orientationMode) {
            1 -> 0
            2 -> 1
            else -> deviceOrientation
        }
        when (bottomBarOrientation) {
            1, 3 -> applyLayoutParams(bottomBarContainer, true, PhotoEditLayoutAction(this, 5))
            0, 2 -> applyLayoutParams(bottomBarContainer, true, PhotoEditLayoutAction(this, 4))
        }

        val cancelOrientation = when (orientationMode) {
            1 -> 0
            2 -> 1
            else -> deviceOrientation
        }
        when (cancelOrientation) {
            1, 3 -> applyLayoutParams(cancelButton, true, LayoutConfigurator(9))
            0, 2 -> applyLayoutParams(cancelButton, true, LayoutConfigurator(8))
        }

        val doneOrientation = when (orientationMode) {
            1 -> 0
            2 -> 1
            else -> deviceOrientation
        }
        when (doneOrientation) {
            1, 3 -> applyLayoutParams(doneButton, true, LayoutParamsUpdater(26))
            0, 2 -> applyLayoutParams(doneButton, true, LayoutParamsUpdater(25))
        }

        val tabBarOrientation = when (orientationMode) {
            1 -> 0
            2 -> 1
            else -> deviceOrientation
        }
        when (tabBarOrientation) {
            1, 3 -> applyLayoutParams(bottomTabBar, true, LayoutParamsUpdater(28))
            0, 2 -> applyLayoutParams(bottomTabBar, true, LayoutParamsUpdater(27))
        }

        bottomTabBar.updateLayout()
        filterPresetContainerView.updateLayout()
        val view = adjustView
        val topTabMsg = "topTabView.measuredWidth: ${view.topTabView.measuredWidth}"
        val viewTag = view.logTag
        c_2.a_4.C(3, "$viewTag - $topTabMsg")
        applyLayoutParams(view.topTabView, true, UiUpdateCallback(5, view))
        updateColorPickerVisibility()
        val detailOrientation = when (orientationMode) {
            1 -> 0
            2 -> 1
            else -> deviceOrientation
        }
        if (detailOrientation == 1 || detailOrientation == 3) {
            applyLayoutParams(filterDetailEditViewContainer, true, PhotoEditLayoutAction(this, 3))
        } else {
            applyLayoutParams(filterDetailEditViewContainer, true, LayoutConfigurator(7))
        }
        filterDetailEditView.updateLayout()
        presetEditBottomBarView.updateLayout()
        handwritingEditBottomBarView.updateLayout()
        maskConfigBottomBarView.updateLayout()
        // Panels are laid out with false, so one that is mid-animation keeps its current
        // translation.
        updateSplitToneLayout(false)
        updateHslLayout(false)
        updateCurveLayout(false)
    }

    /**
     * With resetTranslation the panel moves 370 dp off-screen, its full size, ready for
     * showPanelWithAnimation to slide it back to 0.
     */
    fun updateHslLayout(resetTranslation: Boolean) {
        val view = hslAdjustView
        if (view != null) {
            val orientation = when (orientationMode) {
                1 -> 0
                2 -> 1
                else -> deviceOrientation
            }
            if (orientation == 1 || orientation == 3) {
                applyLayoutParams(view, true, LayoutConfigurator(5))
                if (resetTranslation) {
                    view.translationX = PANEL_HEIGHT_LARGE.toFloat()
                }
            } else {
                applyLayoutParams(view, true, LayoutConfigurator(6))
                if (resetTranslation) {
                    view.translationY = PANEL_HEIGHT_MEDIUM.toFloat()
                }
            }
            view.updateLayout()
        }
    }

    /**
     * Same as the HSL panel, but pushed 500 dp off.
     */
    fun updateCurveLayout(resetTranslation: Boolean) {
        val view = curveAdjustView
        if (view != null) {
            val orientation = when (orientationMode) {
                1 -> 0
                2 -> 1
                else -> deviceOrientation
            }
            if (orientation == 1 || orientation == 3) {
                applyLayoutParams(view, true, LayoutConfigurator(1))
                if (resetTranslation) {
                    view.translationX = dpToPx(500).toFloat()
                }
            } else {
                applyLayoutParams(view, true, LayoutConfigurator(2))
                if (resetTranslation) {
                    view.translationY = dpToPx(500).toFloat()
                }
            }
            view.updateLayout()
        }
    }

    /**
     * Only request 1000 is handled. On RESULT_OK the progress timer's suspended flag is cleared
     * and PhotoEditRunnable kind 12 is posted to the work thread; any other result hides the
     * loading screen.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        logI(TAG, "onActivityResult, req: $requestCode result: $resultCode")
        if (requestCode == 1000) {
            if (resultCode == RESULT_OK) {
                logI(TAG, "onActivityResult， 被许可编辑图片")
                progressTimer?.suspended = false
                workThreadHandler.post(PhotoEditRunnable(this, 12))
            } else {
                logI(TAG, "onActivityResult，不被许可编辑图片")
                showLoading(-1f, false)
            }
        }
    }

    /**
     * Reapplies the fullscreen flags set in onCreate; assigning window.attributes to itself makes
     * the window apply the changed attributes.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_FULLSCREEN
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        val attributes = window.attributes
        window.attributes = attributes
    }

    /**
     * Order matters: intent arguments, then managers and EXIF, then the work thread and window
     * flags, then setContentView, and only then the bound views, listeners, loading and bus
     * observers. The shown preview comes from the handed-over bitmap or a decode of the file, and
     * a task is scheduled one second later.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val startTime = System.currentTimeMillis()
        enableEdgeToEdge(transparentBarStyle(), transparentBarStyle())

        val currentWindow = window
        val cutoutAttributes = window.attributes
        // Content is drawn into the display cutout: ALWAYS from API 30, SHORT_EDGES before.
        cutoutAttributes.layoutInDisplayCutoutMode =
            if (Build.VERSION.SDK_INT >= 30) WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS else WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        currentWindow.attributes = cutoutAttributes

        val extraParam = intent.getParcelableExtra<Param>("param")
        // Without the extra the default Param stays, with an empty path and uri.
        param = extraParam ?: param
        logI(TAG, "onCreate, editMode: ${param.editMode} path: ${param.path}")

        // Fresh caches and a default frame and watermark for this session; the aspect ratio "3:4"
        // makes drawThings use 0.75.
        filterManager = FilterManager().apply {
            filterStrength = 0.5f
            filterCache = HashMap()
            lutCache = HashMap()
            textureCache = HashMap()
            bitmapCache = HashMap()
            resultCache = HashMap()
            frameConfig = FrameConfig(FrameDrawer())
            watermarkConfig = WatermarkConfig(24, false).apply {
                style = defaultWatermarkStyle()
                size = defaultWatermarkSize()
            }
            aspectRatio = "3:4"
        }
        // Static access for other classes goes through a WeakReference, which does not keep the
        // manager alive after the activity.
        FilterManager.instanceRef = WeakReference(filterManager)
        filterManager.adjustInfo = AdjustInfo()
        filterManager.adjustInfo.extraInfo = ExtraInfo()
        imageFileManager = ImageFileManager(param.path).apply {
            listener = ImageCallbacks(this@PhotoEditActivity)
        }
        imageCropManager = ImageCropManager()
        // EXIF is read here, before updateImageOrientation and drawThings need it.
        exif = readExif(imageFileManager.filepath)
        logI(TAG, "onCreate, path: ${param.path} uri: ${param.uri} exif.orientation: ${exif.orientation}")

        logI(TAG, "getPhotoNumberFromFilename,---------- START ------------ ${param.path}")
        // The number comes from the last "-" segment of the base name. Any trailing "(" or
        // full-width "（" suffix is cut off and spaces are removed. "valmevik-0123 (1).jpg" becomes
        // "0123 " and then 123.
        val fileName = param.path.split("/").lastOrNull()
        if (fileName != null) {
            val baseName = fileName.split(".").firstOrNull()
            if (baseName != null) {
                val lowerName = baseName.lowercase(Locale.ROOT)
                // Only names starting with "valmevik" (case-insensitive) are parsed; other names
                // keep the random value from the field initialiser.
                if (lowerName.startsWith("valmevik")) {
                    // A name with no "-" yields the whole base name, which fails toInt and gets a
                    // random number.
                    var number = baseName.split("-").lastOrNull()
                    if (number != null) {
                        if (number.contains("(")) {
                            val part = number.split("(").first()
                            logI(TAG, "getPhotoNumberFromFilename, 文件名中包含英文括号, $number -> $part")
                            number = part
                        }
                        if (number.contains("（")) {
                            val part = number.split("（").first()
                            logI(TAG, "getPhotoNumberFromFilename, 文件名中包含汉字括号, $number -> $part")
                            number = part
                        }
                        // Spaces are removed before parsing: "0123 " gives 123, and anything left
                        // that is not a number, such as "12a", falls back to a random 0 to 19.
                        val digits = number.replace(" ", "")
                        try {
                            photoNumber = digits.toInt()
                        } catch (e: Throwable) {
                            c_2.a_4.C(4, "$TAG - getPhotoNumberFromFilename, warning, str to int 出错，随机生成一个数字，str: |$digits| fileName: $fileName")
                            photoNumber = (Math.random() * 20).toInt()
                        }
                        c_2.a_4.C(4, "$TAG - getPhotoNumberFromFilename, 获取到照片编号: $photoNumber fileName: $fileName")
                    }
                }
            }
        }

        // The thread must be started before its looper is read for workThreadHandler.
        workThread = HandlerThread("work")
        workThread.start()
        workThreadHandler = Handler(workThread.looper)
        handler = Handler(Looper.getMainLooper())

        window.isNavigationBarContrastEnforced = false
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // Requested before setContentView; AppCompat rejects window features once the content is
        // set.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
        )
        initScreen(this)
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_FULLSCREEN
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        val attributes = window.attributes
        window.attributes = attributes

        overridePendingTransition(R.anim.photo_edit_activity_start, android.R.anim.fade_out)
        setContentView(R.layout.photo_edit_activity)

        debugButton.visibility = View.GONE
        debugButton.setOnClickListener(PhotoEditActionListener(this, 0))

        // The EGL context survives pause, OpenGL ES 3 is used, and frames are drawn only on
        // request. The client version has to be set before setRenderer, which starts the GL
        // thread.
        val surfaceView = glSurfaceView
        val render = renderer
        surfaceView.preserveEGLContextOnPause = true
        surfaceView.setEGLContextClientVersion(3)
        surfaceView.setRenderer(render)
        surfaceView.renderMode = GLSurfaceView.RENDERMODE_WHEN_DIRTY
        render.listener = CropCallbacks(this)

        // The image stays invisible until PhotoEditRunnable kind 1 runs 200 ms later.
        displayImageView.visibility = View.INVISIBLE
        displayImageView.setOnStateChangedListener(PhotoEditScaleListener(this))
        displayImageView.setListener(displayImageListener)
        displayImageView.setOnTouchListener(DisplayTouchListener(this, 4))

        // A handed-over preview is used unless recycled; a recycled or missing one is replaced by
        // decoding the file.
        val cachedPreview = previewImageBitmap
        val bitmap: Bitmap
        if (cachedPreview != null) {
            if (cachedPreview.isRecycled) {
                c_2.b()
                c_2.a_4.C(3, "$TAG - previewImageBitmap isRecycled: true")
            }
            bitmap = if (cachedPreview.isRecycled) BitmapReader(File(param.path)).decode("Default") else cachedPreview
        } else {
            bitmap = BitmapReader(File(param.path)).decode("Default")
        }
        previewBitmap = bitmap

        // Both views share one ImageSource over the same bitmap.
        val source = ImageSource.cachedBitmap(bitmap)

        imageSize = previewBitmap?.size() ?: Size(0, 0)

        displayImageView.setImage(source)
        fakeDisplayImageView.setImage(source)

        displayImageView.postDelayed(PhotoEditRunnable(this, 1), 200L)

        // Must come before the setOrientation calls, which read the cropExifInfo this sets.
        updateImageOrientation()

        fakeDisplayImageView.setOrientation(cropExifInfo.degree)
        displayImageView.setOrientation(cropExifInfo.degree)

        gestureCropImageView = cropView.cropImageView
        overlayView = cropView.overlayView
        gestureCropImageView.setTransformImageListener(transformImageListener)
        gestureCropImageView.setMaxBitmapSize(0)
        // Rotation gestures are off, scaling goes up to 100 times, and the image snaps back inside
        // the crop bounds over 500 ms.
        gestureCropImageView.setMaxScaleMultiplier(100f)
        gestureCropImageView.setImageToWrapCropBoundsAnimDuration(500L)
        gestureCropImageView.setRotateEnabled(false)
        gestureCropImageView.setGestureEnabled(true)
        gestureCropImageView.setScaleEnabled(true)
        // Free-form crop mode on the overlay.
        overlayView.mFreestyleCropMode = CropMode.FREESTYLE_CROP_MODE_ENABLE

        cropView.setCropViewChangeListener(cropViewChangeListener)
        photoEditCropView.setPhotoEditViewListener(photoEditViewListener)

        bottomTabBar.enableSelectedState = true
        // The tab bar starts on the launch mode.
        bottomTabBar.selectedTab = param.editMode
        bottomTabBar.listener = ImageCallbacks(this)

        resetButton.setOnClickListener(PhotoEditActionListener(this, 1))
        cancelButton.setOnClickListener(PhotoEditActionListener(this, 2))
        doneButton.setOnClickListener(PhotoEditActionListener(this, 3))

        filterDetailEditView.listener = AdjustmentCallbacks(this)

        bottomSheetMenuView.visibility = View.GONE
        loadingView.visibility = View.GONE

        adjustView.listener = SignatureMaskCallbacks(this)
        adjustView.effectEditView.listener = SignatureMaskCallbacks(this)
        adjustView.adjustEditView.listener = AdjustmentCallbacks(this)
        adjustView.aiEditView.listener = CropCallbacks(this)

        filterPresetContainerView.presetListView.listener = PresetListListener(this)
        presetEditBottomBarView.listener = PresetEditBarListener(this)
        filterDetailEditViewContainer.setOnClickListener(ClickConsumer(10))
        addFrameView.setSignatureViewListener(ImageCallbacks(this))
        handwritingEditBottomBarView.listener = SignatureMaskCallbacks(this)
        maskConfigBottomBarView.listener = AdjustmentCallbacks(this)
        maskEntryBtn.setOnClickListener(PhotoEditActionListener(this, 4))
        maskInvertBtn.setOnClickListener(PhotoEditActionListener(this, 5))
        maskConfigView.listener = maskConfigListener

        updateColorPickerVisibility()
        createTime = System.currentTimeMillis()

        // Loading starts only once every listener above is set; refreshViews then shows the panel
        // for the launch mode.
        imageFileManager.startLoading()

        refreshViews()

        // Bus observers are tied to this activity's lifecycle, so they stop delivering once it is
        // destroyed.
        LiveEventBus.get<Any?>("PhotoEdit_OnLutFilterChanged").observe(this, PhotoEditObserver(this, 0))
        LiveEventBus.get<Any?>("PhotoEdit_RequestRender").observe(this, PhotoEditObserver(this, 1))
        LiveEventBus.get<Any?>("PhotoEdit_RequestShowFilterDetailEdit").observe(this, PhotoEditObserver(this, 2))
        LiveEventBus.get<Any?>("UPDATE_USERINFO").observe(this, PhotoEditObserver(this, 3))
        LiveEventBus.get<Any?>("Camera_Orientation_Changed").observe(this, PhotoEditObserver(this, 4))
        LiveEventBus.get<Any?>("PhotoEdit_LogoPickToImport").observe(this, PhotoEditObserver(this, 5))
        LiveEventBus.get<Any?>("PhotoEdit_LogoChange").observe(this, PhotoEditObserver(this, 6))
        LiveEventBus.get<Any?>("PhotoEdit_FrameChange").observe(this, PhotoEditObserver(this, 7))
        LiveEventBus.get<Any?>("SYSTEM_BOTTOM_INSET").observe(this, PhotoEditObserver(this, 8))

        // PhotoEditRunnable kind 17 runs 120 ms after onCreate.
        root.postDelayed(PhotoEditRunnable(this, 17), 120L)

        // The task keeps its action and the main handler; onDestroy reads that handler back to
        // remove the task if it has not run.
        val timeoutAction = PhotoEditAction(this, 14)
        val task = u0_2(18)
        task.b = timeoutAction
        val mainHandler = Handler(Looper.getMainLooper())
        task.c = mainHandler
        timeoutTask = task
        mainHandler.postDelayed(task, 1000L)

        c_2.a_4.C(3, "$TAG - onCreate, 执行完毕, 耗时: ${System.currentTimeMillis() - startTime}")
    }

    /**
     * Clears the static preview, stops the progress timer, removes every post made through handler
     * (including a pending cropStateTask) and the one-second task, cancels the scope, and lets the
     * work thread finish messages already due before it quits.
     */
    override fun onDestroy() {
        super.onDestroy()
        previewImageBitmap = null
        progressTimer?.timer?.cancel()
        progressTimer?.timer = null
        progressTimer = null
        handler.removeCallbacksAndMessages(null)
        timeoutTask?.let { task -> (task.c as? Handler)?.removeCallbacks(task) }
        scope.cancel()
        workThread.quitSafely()
        c_2.a_4.C(4, "$TAG - onDestroy")
    }

    /**
     * Stores the size and runs an animated updateLayout.
     */
    fun setPanelSize(width: Int, height: Int) {
        panelWidth = width
        panelHeight = height
        updateLayout(true)
    }

    /**
     * With resetTranslation, landscape pushes the panel 420 dp right and portrait 420 dp down.
     */
    fun updateSplitToneLayout(resetTranslation: Boolean) {
        val view = splitTonePageView
        if (view != null) {
            val orientation = when (orientationMode) {
                1 -> 0
                2 -> 1
                else -> deviceOrientation
            }
            if (orientation == 1 || orientation == 3) {
                applyLayoutParams(view, true, LayoutParamsUpdater(29))
                if (resetTranslation) {
                    view.translationX = MIN_PANEL_WIDTH.toFloat()
                }
            } else {
                applyLayoutParams(view, true, LayoutConfigurator(0))
                if (resetTranslation) {
                    view.translationY = PANEL_WIDTH_LARGE.toFloat()
                }
            }
            view.updateLayout()
        }
    }

    /**
     * Width 240 dp and height 300 dp, the fields' start values.
     */
    fun resetPanelSize() {
        setPanelSize(dpToPx(240), dpToPx(300))
    }

    /**
     * Adjust mode shows the mask with its controls while the mask panel is open, a
     * half-transparent mask when a mask exists but the panel is closed, and no mask otherwise;
     * other modes hide both. Alpha starts at 1 on every call.
     */
    fun updateMaskDisplay() {
        displayImageView.setMaskAlpha(1f)

        if (param.editMode == EditMode.Adjust) {
            if (maskConfigView.visibility == View.VISIBLE) {
                displayImageView.setShowMask(true)
                displayImageView.setShowMaskControl(true)
            } else {
                displayImageView.setShowMaskControl(false)
                if (filterManager.adjustInfo.mask.isEnabled()) {
                    // 遮罩有东西但是没选中
                    displayImageView.setMaskAlpha(0.5f)
                    displayImageView.setShowMask(true)
                } else {
                    // 既没蒙版，也没有选中
                    displayImageView.setShowMask(false)
                }
            }
        } else {
            displayImageView.setShowMask(false)
            displayImageView.setShowMaskControl(false)
        }
    }

    /**
     * Visibility follows shouldShowMaskButtons, the icon follows whether a mask is enabled, and
     * the invert button is updated along with it.
     */
    fun updateMaskEntryButton() {
        maskEntryBtn.visibility = if (shouldShowMaskButtons()) View.VISIBLE else View.GONE
        if (filterManager.adjustInfo.mask.isEnabled()) {
            maskEntryBtn.setImageResource(R.drawable.icon_mask_active)
        } else {
            maskEntryBtn.setImageResource(R.drawable.icon_mask_entry)
        }
        updateMaskInvertButton()
    }

    /**
     * Drops the selected preset and the list selection. A fresh AdjustInfo replaces the current
     * one only when a preset had been applied, so edits made without a preset are kept; either way
     * the preset id ends empty and the adjust views are refreshed.
     */
    fun clearPreset() {
        selectedPreset = null
        filterPresetContainerView.presetListView.data = null
        filterPresetContainerView.presetListView.setSelectedIndex(-1)
        if (filterManager.adjustInfo.presetId != "") {
            filterManager.adjustInfo = AdjustInfo()
        }
        filterManager.adjustInfo.presetId = ""
        refreshAdjustViews()
    }

    /**
     * The invert button shows only when the mask buttons may show and a mask is enabled; its icon
     * follows isMaskInverted.
     */
    fun updateMaskInvertButton() {
        if (shouldShowMaskButtons()) {
            if (filterManager.adjustInfo.mask.isEnabled()) {
                maskInvertBtn.visibility = View.VISIBLE
            } else {
                maskInvertBtn.visibility = View.GONE
            }
        } else {
            maskInvertBtn.visibility = View.GONE
        }
        if (isMaskInverted) {
            maskInvertBtn.setImageResource(R.drawable.icon_mask_invert_active)
        } else {
            maskInvertBtn.setImageResource(R.drawable.icon_mask_invert)
        }
    }

    /**
     * Runs the AI inference once. && binds before ||, so it starts in Adjust mode with the first
     * adjust tab selected, or whenever an AI item or a mask is already applied. aiStarted is set
     * even when the source bitmap is not loaded; then no inference runs and aiFinished stays
     * false.
     */
    fun startAiAnalysisIfNeeded() {
        if (aiStarted) {
            return
        }

        val isAdjustTab = param.editMode == EditMode.Adjust
        val isFirstTool = adjustView.topTabView.selectedIndex() == 0
        val hasMainAi = filterManager.aiInfo().mainItem.isApplied()
        val hasAiItems = filterManager.aiInfo().items.any { it.isApplied() }
        val hasMask = filterManager.adjustInfo.mask.isEnabled()

        if (isAdjustTab && isFirstTool || hasMainAi || hasAiItems || hasMask) {
            aiStarted = true
            val sourceImage = imageFileManager.getBitmap(BitmapType.NoEffectSource, "Default")
            if (sourceImage != null) {
                scope.launch {
                    app.photoedit.InferenceCoroutine(this@PhotoEditActivity, sourceImage).run()
                    // Back on the main thread before views are touched.
                    withContext(Dispatchers.Main) {
                        aiFinished = true
                        updateMaskEntryButton()
                    }
                }
            }
        }
    }

    fun updateResetButton() {
        if (canReset) {
            resetButton.alpha = 1f
        } else {
            resetButton.alpha = 0.5f
        }
    }

    /**
     * Posts success on the bus at once and runs PhotoEditRunnable kind 6 200 ms later.
     */
    fun closeSelfAndSendMessage(success: Boolean) {
        c_2.a_4.C(4, "$TAG - closeSelfAndSendMessage ---------------")

        LiveEventBus.get<Any?>("PhotoEdit_FinalProcessFinished").post(success)

        val closeTask = PhotoEditRunnable(this, 6)
        root.postDelayed(closeTask, 200L)
    }

    /**
     * Shows the one panel that matches the edit mode, then updates buttons, crop view, ruler, mask
     * state and the three bottom bars. The preset revert button shows only when a selected preset
     * has an original whose values differ from its current adjustInfo.
     */
    fun refreshViews() {
        when (param.editMode) {
            EditMode.Filter -> {
                adjustView.visibility = View.GONE
                photoEditCropView.visibility = View.GONE
                addFrameView.visibility = View.GONE
                filterPresetContainerView.visibility = View.VISIBLE
            }

            EditMode.Adjust -> {
                photoEditCropView.visibility = View.GONE
                filterPresetContainerView.visibility = View.GONE
                addFrameView.visibility = View.GONE
                adjustView.visibility = View.VISIBLE
            }

            EditMode.Crop -> {
                filterPresetContainerView.visibility = View.GONE
                adjustView.visibility = View.GONE
                addFrameView.visibility = View.GONE
                photoEditCropView.visibility = View.VISIBLE
            }

            EditMode.AddFrame -> {
                filterPresetContainerView.visibility = View.GONE
                adjustView.visibility = View.GONE
                photoEditCropView.visibility = View.GONE
                addFrameView.visibility = View.VISIBLE
            }
        }

        updateResetButton()
        updateDoneButton()
        updateCropViewVisibility()

        if (param.editMode == EditMode.Crop) {
            photoEditCropView.setRulerToAngle(filterManager.adjustInfo.cropInfo.angle)
        }

        updateMaskEntryButton()
        updateMaskDisplay()

        if (isPresetEditing) {
            presetEditBottomBarView.visibility = View.VISIBLE
        } else {
            presetEditBottomBarView.visibility = View.GONE
        }

        val preset = selectedPreset
        // isDefault is only logged; the revert button uses the check below.
        var isDefault: Boolean? = null
        if (preset != null) {
            val original = preset.originalAdjustInfo()
            isDefault = original?.equals(preset.adjustInfo) ?: true
        }
        c_2.a_4.C(3, "$TAG - isDefault: $isDefault")
        val currentPreset = selectedPreset
        val currentOriginal = currentPreset?.originalAdjustInfo()
        val equals = if (currentPreset != null && currentOriginal != null) {
            currentOriginal.equals(currentPreset.adjustInfo)
        } else {
            true
        }
        presetEditBottomBarView.setShowRevertButton(!equals)

        if (isHandwritingEditing) {
            handwritingEditBottomBarView.visibility = View.VISIBLE
        } else {
            handwritingEditBottomBarView.visibility = View.GONE
        }

        // The handwriting and mask bars never show revert.
        handwritingEditBottomBarView.setShowRevertButton(false)

        if (isMaskConfiguring) {
            maskConfigBottomBarView.visibility = View.VISIBLE
        } else {
            maskConfigBottomBarView.visibility = View.GONE
        }

        maskConfigBottomBarView.setShowRevertButton(false)

        if (isMaskConfiguring) {
            // 对 正反相按钮需要特殊处理
            displayImageView.setMaskInvertedShow(false)
        } else {
            displayImageView.setMaskInvertedShow(isMaskInverted)
        }
    }

    /**
     * Shows loading at 0 %, posts the start event and records the source size, then runs three
     * steps on the work thread: ImageProcessTask, a GL render, and ImageProcessTask again.
     * processedHolder is one box shared by all three, so a value put in by an earlier step can be
     * read by a later one. FinalProcessCallback gets the start time.
     */
    fun doFinalProcess() {
        c_2.a_4.C(3, "$TAG - doFinalProcess")
        showLoading(0f, true)
        val startTime = System.currentTimeMillis()
        LiveEventBus.get<Any?>("PhotoEdit_FinalProcessStart").post(null)
        val inputFileBitmap = imageFileManager.getBitmap(BitmapType.NoEffectSource, "getPreviewProcessInputImage")
        imageCropManager.inputSize = inputFileBitmap?.size()

        val taskChain = TaskChain()
        val processedHolder = Ref.ObjectRef<app.imaging.BitmapFileForTiled?>()
        val firstTask = ImageProcessTask(this, processedHolder)
        val model = viewModel
        val renderCallback = TaggedHolder(7, processedHolder, this)
        val list = arrayListOf<ChainTask>(
            firstTask,
            GLRenderStep(model, renderer, filterManager, renderCallback),
            ImageProcessTask(processedHolder, this),
        )
        taskChain.run(list, workThreadHandler, FinalProcessCallback(startTime, this))
    }

    /**
     * Pushes adjustInfo into the adjust, AI, effect and filter list views: no filter selects index
     * -1, otherwise the manager's selected index. The preset list is only set when a preset is
     * selected.
     */
    fun refreshAdjustViews() {
        adjustView.adjustEditView.bindData(filterManager.adjustInfo, "onParseOutAdjustInfo", isMaskInverted)
        adjustView.aiEditView.bindData(filterManager.aiInfo(), false, "onParseOutAdjustInfo")
        val filterListViewPanel = filterPresetContainerView.filterListViewPanel
        val selectedFilter = filterManager.adjustInfo.filter
        c_2.a_4.C(3, "${filterListViewPanel.logTag} - updateListForSelectedFilter")
        if (selectedFilter == null) {
            filterListViewPanel.listAdapter?.selectIndex(-1)
        } else {
            val index = FilterManager.instanceRef?.get()?.selectedFilterIndex()
            val listAdapter = filterListViewPanel.listAdapter
            if (listAdapter != null) {
                listAdapter.selectIndex(index!!)
            }
        }
        adjustView.effectEditView.setData(filterManager.adjustInfo.effect)
        val preset = selectedPreset
        if (preset != null) {
            filterPresetContainerView.presetListView.data = preset
        }
    }

    /** doPreviewProcess under the AI panel's name. */
    fun refreshPreview(completion: (() -> Unit)?) = doPreviewProcess(completion)

    /**
     * Drops calls less than 50 ms after the last accepted one, and calls while 3 or more chains
     * are counted; a dropped call never runs completion. Calls at 0, 30 and 60 ms start chains at
     * 0 and 60. An accepted call runs crop input, GL render, display and finish on the main looper
     * and adds one to the count under taskLock. The reset and done buttons are updated even when
     * the call is dropped.
     */
    fun doPreviewProcess(completion: (() -> Unit)?) {
        logI(TAG, "doPreviewProcess")
        updateResetButton()
        updateDoneButton()
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastPreviewTime < 50L) {
            logD(TAG, "doPreviewProcess, skip")
            return
        }
        lastPreviewTime = currentTime
        if (runningTaskCount >= 3) {
            logD(TAG, "doPreviewProcess, 当前在执行的任务超过上限，不要重复操作，skip, maxAsyncLinkCount $runningTaskCount")
            return
        }
        val prepareStep = PreviewPrepareStep(this)
        val model = viewModel
        val renderCallback = PreviewRenderCallback(currentTime, this)
        val renderStep = GLRenderStep(model, renderer, filterManager, renderCallback)
        val displayStep = PreviewDisplayStep(this)
        val finishStep = PreviewFinishStep(this)
        val taskChain = TaskChain()
        val list = arrayListOf<ChainTask>(prepareStep, renderStep, displayStep, finishStep)
        taskChain.run(list, Handler(Looper.getMainLooper()), PreviewChainCallback(1, this, completion))
        val lock = taskLock
        lock.lock()
        runningTaskCount++
        lock.unlock()
    }

    // Names the editor's callbacks read (displayImageView2, ... are the views above).
    val displayImageView2 get() = displayImageView
    val hslColorPicker2 get() = hslColorPicker

    /** Set once the user has changed something the reset button can undo (= canReset). */
    var isMaskEnabled: Boolean
        get() = canReset
        set(value) {
            canReset = value
        }

    fun updateResetButtonAlpha() = updateResetButton()

    /** The loading percentage text (PhotoEditTask 0 writes it). */
    val loadingProgressText: TextView
        get() = loadingProgressTextView

    /** showLoading under the name PhotoEditTask calls (the render progress, TaggedHolder 7). */
    fun setLoadingVisible(progress: Float, show: Boolean) = showLoading(progress, show)

    /** Called after a panel is added or removed: the colour picker shows only with the HSL panel. */
    fun updateFocusView() = updateColorPickerVisibility()

    /** Back to the default panel size once a panel has closed. */
    fun setDefaultPanelOffset() = resetPanelSize()

    // Names the preview chain's steps read (CropPreviewStep, GLRenderStep, PreviewDisplayTask,
    // PreviewResultContinuation, CameraActionHandler 1).

    /** The cropped input of the preview render (the crop preview, dropped when the crop changes). */
    var cachedCropBitmap: Bitmap?
        get() = cropPreviewBitmap
        set(value) {
            cropPreviewBitmap = value
        }

    /** The last preview result: the bitmap shown, sampled and measured (previewBitmap). */
    var thumbnailBitmap: Bitmap?
        get() = previewBitmap
        set(value) {
            previewBitmap = value
        }
    val originalBitmap: Bitmap? get() = previewBitmap
    val imageOrientation: Int get() = imageOrientationDegree
    val editState: Param get() = param
    val cropView3: CropView get() = cropView

    /** Finished preview runs (PreviewFinishStep counts them): AddFrame reuses a result once there is one. */
    var renderCounter = 0

    /** The frame, crop and mode the shown image was rendered with; the next display compares against them. */
    var frameInfo: app.frame.FrameController? = null
    var cropTransformState: CropInfo? = null
    var pendingMode: EditMode? = null

    fun updateCropVisibility() = updateCropViewVisibility()

    // Names the editor's listeners and tasks (PhotoEditRunnable, PhotoEditAction, AdjustmentCallbacks,
    // SignatureMaskCallbacks, the preset callbacks ...) use for the members above.
    val filterDetailEditView2: FilterDetailEditView get() = filterDetailEditView
    val filterDetailEditViewContainer2: View get() = filterDetailEditViewContainer
    val filterPresetContainerView2: PhotoEditFilterPresetContainerView get() = filterPresetContainerView
    val adjustControlPanel: PhotoEditAdjustControlPanelView get() = adjustView
    val addFrameView2: PhotoEditAddFrameView get() = addFrameView
    val maskConfigView2: PhotoEditMaskConfigView get() = maskConfigView
    val fakeDisplayImageView2: SubsamplingScaleImageView get() = fakeDisplayImageView
    val photoEditCropView2: PhotoEditCropView get() = photoEditCropView

    /**
     * Setting one of these bar flags takes effect at the next refreshViews.
     */
    var showPresetBar: Boolean
        get() = isPresetEditing
        set(value) {
            isPresetEditing = value
        }
    var showMaskConfigBar: Boolean
        get() = isMaskConfiguring
        set(value) {
            isMaskConfiguring = value
        }
    var showHandwritingBar: Boolean
        get() = isHandwritingEditing
        set(value) {
            isHandwritingEditing = value
        }
    /**
     * A change takes effect at the next updateLayout.
     */
    var isPanelOpen: Boolean
        get() = isPanelShown
        set(value) {
            isPanelShown = value
        }

    /** Set once the photo is loaded and shown (the loading task sets it); renders wait for it. */
    var isLoadingDone: Boolean
        get() = isDisplayReady
        set(value) {
            isDisplayReady = value
        }

    /** Set once the AI models have run (the mask buttons show only then). */
    var isAdjustReady: Boolean
        get() = aiFinished
        set(value) {
            aiFinished = value
        }

    fun updateUiForMode() = refreshViews()
    fun setEditModeAndRefresh(mode: EditMode) = switchEditMode(mode)
    fun logAdjustInfo(from: String) = logAdjustInfoObjects(from)
    fun updateMaskButton() = updateMaskEntryButton()
    fun closeSelfAndSendResult(success: Boolean) = closeSelfAndSendMessage(success)
    fun saveImageToExistingFile() = saveImageToExistedFile()
    /** A filter or "None" picked by hand: the applied preset is dropped (clearPreset). */
    fun resetFilterState() = clearPreset()
    fun updateAdjustPanels() = refreshAdjustViews()
    fun syncAdjustValues(filter: FilterItem?) = updateFilterIntensity(filter)
    fun openHslPanel() = showHslAdjustView()
    fun setPanelOffset(width: Int, height: Int) = setPanelSize(width, height)
    fun updateSplitTonePanelLayout(resetTranslation: Boolean) = updateSplitToneLayout(resetTranslation)
    fun updateCurvePanelLayout(resetTranslation: Boolean) = updateCurveLayout(resetTranslation)

    /** The task that hides the HSL loupe. */
    val hslRegionHideRunnable get() = hslColorPicker.viewHelper

    /** The loading progress timer and the one-shot start-up timeout, under the loader's names. */
    val autoHideTimer: SaveState? get() = progressTimer
    val delayedTask: u0_2? get() = timeoutTask

    /** After the mask was edited: the entry/invert buttons and the overlay follow the mask. */
    fun updateMaskState() {
        updateMaskEntryButton()
        updateMaskDisplay()
    }

    /**
     * filterDetailEditView is made visible on every call; the colour picker shows only while
     * hslAdjustView exists.
     */
    fun updateColorPickerVisibility() {
        filterDetailEditView.visibility = View.VISIBLE
        if (hslAdjustView == null) {
            hslColorPicker.visibility = View.GONE
        } else {
            hslColorPicker.visibility = View.VISIBLE
        }
    }

    // Names other files use for members above.

    /** The AI analysis has started / finished (the final mask is applied only after both). */
    /** After each adjust-panel tab switch (AdjustPanelViewFactory): the AI tab starts the AI analysis once. */
    fun onAdjustTabChanged() = startAiAnalysisIfNeeded()

    val modelLoaded: Boolean get() = aiStarted
    val modelExecuted: Boolean get() = aiFinished

    fun updatePickerPosition(touchPoint: PointF, resetHighlight: Boolean) = pickColorAt(touchPoint, resetHighlight)

    /** The lock and count of the running colour-pick decodes (taskLock guards runningTaskCount). */
    val decodeBmpContext: ReentrantLock get() = taskLock
    /**
     * Read-write alias of runningTaskCount; doPreviewProcess raises the count while holding
     * taskLock.
     */
    var asyncLinkCount: Int
        get() = runningTaskCount
        set(value) {
            runningTaskCount = value
        }

    /**
     * Draws the signature onto the input, then the filter border with the photo number and date
     * stamp, then, for previews or in AddFrame mode, the frame. Each step returns the bitmap the
     * next one takes; with no frame drawer or frame type None the stamped bitmap is returned.
     */
    fun drawThings(inputBitmap: Bitmap, isOutputImage: Boolean): Bitmap {
        val startTime = System.currentTimeMillis()
        val watermarkDrawer = WatermarkDrawer(1)
        val watermarkConfig = filterManager.watermarkConfig
        val watermarkBitmap = watermarkConfig.bitmap
        val watermarkStyle = watermarkConfig.style
        val watermarkSize = watermarkConfig.size
        val watermarked = WatermarkDrawer.drawArtWatermark(
            inputBitmap,
            watermarkBitmap,
            watermarkStyle,
            watermarkSize,
            exif.orientation,
        )
        val stampStart = System.currentTimeMillis()
        val selectedFilter = filterManager.selectedFilter()
        val number = photoNumber
        val stamp = filterManager.adjustInfo.effect.stamp
        var outputBitmap = watermarkDrawer.drawDateStamp(
            watermarked,
            selectedFilter,
            number,
            stamp,
            exif.orientation,
        )
        val stampTime = System.currentTimeMillis() - stampStart
        val frameStart = System.currentTimeMillis()
        if (!isOutputImage || param.editMode == EditMode.AddFrame) {
            val manager = filterManager
            val frameDrawer = manager.frameConfig!!.drawer
            val exifInfo = exif
            // 1 for "1:1"; any other value, including the default "3:4", gives 0.75.
            val aspectRatio = if (manager.aspectRatio == "1:1") 1f else 0.75f
            val drawStart = System.currentTimeMillis()
            if (frameDrawer == null) {
                c_2.b()
                c_2.a_4.C(3, "ImageDrawer - drawPhotoFrame frameInfo is null, just return")
            } else if (frameDrawer.frameType == FrameType.None) {
                c_2.b()
                c_2.a_4.C(3, "ImageDrawer - drawPhotoFrame frameType is None, just return")
            } else {
                val orientation = exifInfo.orientation
                // Reference size with a 3024 short side: 3024 / 0.75 = 4032, so 3024 x 4032 in
                // portrait, unless the EXIF orientation is 6 or 8, which turn the photo a quarter
                // and swap the sides.
                val longSide = 3024f / aspectRatio
                val screenDisplaySize = if (orientation != 6 && orientation != 8) SizeF(3024f, longSide) else SizeF(longSide, 3024f)
                val frameSize = frameDrawer.outputSize(outputBitmap.size(), aspectRatio, orientation, isOutputImage)
                // Frame drawing sizes scale by output width over reference width: a 1512 wide
                // frame against 3024 gives 0.5.
                val scaleFactor = frameSize.width / screenDisplaySize.width
                // A new bitmap of the frame size; the input bitmap is left as it is.
                val frameBitmap = Bitmap.createBitmap(frameSize.width, frameSize.height, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(frameBitmap)

                val backgroundStart = System.currentTimeMillis()
                // Background, border, shadow and lining are drawn before the photo, and the
                // overlay and EXIF text after it, so later layers cover earlier ones.
                frameDrawer.drawBackground(canvas, orientation)
                logD("ImageDrawer", "drawPhotoFrame 绘制底图 耗时：${System.currentTimeMillis() - backgroundStart}")

                val displayFrameSize = frameDrawer.displayFrameSize(
                    frameSize,
                    outputBitmap.width.toFloat() / outputBitmap.height,
                    scaleFactor,
                )
                // Centres the frame's display rect: a 1000 x 1400 frame with a 900 x 1200 display
                // gives left 50, top 100, right 950, bottom 1300.
                val left = (frameSize.width - displayFrameSize.width) / 2
                val top = (frameSize.height - displayFrameSize.height) / 2
                val right = (displayFrameSize.width + frameSize.width) / 2
                val bottom = (displayFrameSize.height + frameSize.height) / 2
                val displayDrawRect = RectF(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat())

                val borderStart = System.currentTimeMillis()
                val paint = watermarkDrawer.paint
                frameDrawer.drawBorder(canvas, displayDrawRect, paint, scaleFactor, orientation)
                logD("ImageDrawer", "drawPhotoFrame 绘制边框 耗时：${System.currentTimeMillis() - borderStart}")

                val shadowStart = System.currentTimeMillis()
                frameDrawer.drawShadow(canvas, displayDrawRect, orientation, scaleFactor)
                logD("ImageDrawer", "drawPhotoFrame 绘制阴影 耗时：${System.currentTimeMillis() - shadowStart}")

                val liningStart = System.currentTimeMillis()
                frameDrawer.drawLining(canvas, displayDrawRect, orientation, scaleFactor)
                logD("ImageDrawer", "drawPhotoFrame 绘制内衬 耗时：${System.currentTimeMillis() - liningStart}")

                val displayImageSize = frameDrawer.displayImageSize(displayFrameSize, scaleFactor)
                val rect = frameDrawer.imageRect(frameSize, displayImageSize, orientation)
                logD(
                    "ImageDrawer",
                    "drawPhotoFrame 绘制图像 原始图像: ${outputBitmap.width.toFloat() / outputBitmap.height} 显示区域: ${rect.width().toFloat() / rect.height()} displayFrameSize: ${displayFrameSize.width.toFloat() / displayFrameSize.height} displayImageSize: ${displayImageSize.width.toFloat() / displayImageSize.height} 相框 ${displayDrawRect.width() / displayDrawRect.height()}",
                )

                val imageStart = System.currentTimeMillis()
                // The whole bitmap is scaled into the image rect.
                canvas.drawBitmap(outputBitmap, Rect(0, 0, outputBitmap.width, outputBitmap.height), rect, paint)
                logD("ImageDrawer", "drawPhotoFrame 绘制图像 耗时：${System.currentTimeMillis() - imageStart}")

                val overlayStart = System.currentTimeMillis()
                frameDrawer.drawOverlay(canvas, RectF(rect), orientation)
                logD("ImageDrawer", "drawPhotoFrame 绘制覆盖层 耗时：${System.currentTimeMillis() - overlayStart}")

                val currentFrameConfig = FilterManager.instanceRef?.get()?.frameConfig
                // decodeString may return null, so the same default is applied again.
                val savedModelName = MMKV.defaultMMKV().decodeString("key_save_model_name", "Lumora")
                val modelName = savedModelName ?: "Lumora"
                val exifStart = System.currentTimeMillis()
                frameDrawer.drawExif(canvas, exifInfo, currentFrameConfig?.selectedFrame, modelName)
                logD("ImageDrawer", "drawPhotoFrame 绘制exif信息 耗时：${System.currentTimeMillis() - exifStart}")
                logI(
                    "ImageDrawer",
                    "drawPhotoFrame inputSize: ${outputBitmap.size()} outputSize: $frameSize  display frame size " +
                            "$displayFrameSize image size $displayImageSize 耗时: ${System.currentTimeMillis() - drawStart}ms",
                )
                // Only a drawn frame replaces the output.
                outputBitmap = frameBitmap
            }
        }
        val frameTime = System.currentTimeMillis() - frameStart
        val msg = "drawThings 绘制耗时: ${System.currentTimeMillis() - startTime} $stampTime|$frameTime"
        c_2.a_4.C(4, "$TAG - $msg")
        return outputBitmap
    }
}

/** The final render's drawing steps under the names drawThings calls them by. */
private fun WatermarkDrawer(kind: Int): WatermarkDrawer = WatermarkDrawer()

/** The signature (art watermark) over the photo: the chosen picture or signature at its position. */
private fun WatermarkDrawer.Companion.drawArtWatermark(
    input: Bitmap,
    bitmap: Bitmap?,
    style: app.filter2.SignatureModel,
    position: app.filter2.WatermarkPosition,
    orientation: Int,
): Bitmap = drawSignature(input, bitmap, style, position, orientation)

/** The filter's border with the photo number and the date stamp. */
private fun WatermarkDrawer.drawDateStamp(
    input: Bitmap,
    filter: FilterItem?,
    number: Int,
    stamp: app.frame.MosaicParams?,
    orientation: Int,
): Bitmap = drawFilterBorder(input, filter, number, stamp, orientation)

/** The date stamp's settings (font and side) of the effect parameters. */
private val app.frame.EditParams.stamp: app.frame.MosaicParams? get() = mosaicState

/** A members-only filter (the list's pro badge: LutFilter.locked). */
private val FilterItem.isPro: Boolean get() = locked

/** The HSL edit changes anything (HslData.hasAdjustments). */
private fun app.frame.HslData.isModified(): Boolean = hasAdjustments()

/** The lens model the EXIF names. */
private val CameraExif.lens: String get() = lensModel
