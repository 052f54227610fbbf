/*
 * Turns "Camera_ShowMenu_*" and guide events, arriving through LiveEventBus and the filter view
 * model, into pops laid over the preview. Most events go to PopToolsObserver or PopToolsFunction,
 * tagged with a kind index that calls back into the show methods here. Every list menu shares one
 * CameraPopMenuView: each show method builds fresh items whose selected flag comes from the
 * current view model or controller value, and showMenu anchors and toggles it. A pick writes the
 * new value to the view-model event, usually to CameraPrefs and to CameraController2.instance, and
 * then refresh can re-mark an open menu. The companion's @JvmStatic helpers take the view
 * explicitly and reach its private pops, handler and view models.
 */
package com.valmevik.camera.camera.view

import android.content.Context
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.camera.AspectRatio
import app.camera.BitrateLevel
import app.camera.CameraMode
import app.camera.FocusMode
import app.camera.MeteringMode
import app.camera.delegate.CameraPopMenuViewItemData
import app.camera.login.CameraViewModel
import app.camera.login.FilterPanelEvents
import app.camera.ui.CameraToolsTask
import app.camera.ui.PopToolsAction
import app.camera.ui.PopToolsFunction
import app.camera.ui.PopToolsObserver
import app.camera.ui.PopToolsRunnable
import app.camera.ui.TickFeedbackRunnable
import app.camera.ui.decodeGuideBitmap
import app.filter2.SignatureManager
import app.guide.imagePaths
import app.util4.AppUtil
import binding.bindView
import camera.CameraController2
import camera.CameraFilterManager
import camera.FpsCommand
import camera.ui.LiveRoomContext
import camera.ui.asLiveRoomContext
import com.bumptech.glide.c_2
import com.jeremyliao.liveeventbus.LiveEventBus
import com.valmevik.camera.R
import com.valmevik.camera.camera.view.pop.CameraFilterPopView
import com.valmevik.camera.camera.view.pop.CameraOtherAppLandView
import com.valmevik.camera.camera.view.pop.CameraOtherAppView
import com.valmevik.camera.camera.view.pop.CameraPopMenuView
import com.valmevik.camera.camera.view.pop.CameraTimerPopView
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import prefs.CameraPrefs

/**
 * The layer above the camera preview that holds the quick menus (mode, aspect, timer, grid, photo
 * format, focus mode, metering, watermark, video fps and resolution, debug), the filter pop, the filter tips, the
 * other-apps card and the non-Pro photo preview. Buttons post "Camera_ShowMenu_*" events with their
 * on-screen rect; this view opens the matching menu anchored to that rect. CameraFragment adds it
 * over the preview and makes it follow the fragment's lifecycle.
 */
class CameraPopToolsView(context: Context) : ConstraintLayout(context), DefaultLifecycleObserver {

    /**
     * Prefix for this view's log messages; also passed as the caller tag to setAspectRadio.
     */
    private val logTag = "CameraPopToolsView"

    /**
     * Supplies the view-model registry, the lifecycle owner for every observer, and the activity
     * whose scope runs the guide copy.
     */
    val cameraContext: LiveRoomContext = context.asLiveRoomContext()

    /**
     * Fails construction with IllegalStateException when the context's registry has no
     * CameraViewModel, so this view can only be built where that model was injected.
     */
    val viewModel: CameraViewModel = cameraContext.viewModels[CameraViewModel::class.java].let {
        if (it !is CameraViewModel) {
            c_2.a_4.C(6, "getViewModel - ${CameraViewModel::class.java.name} was not injected !")
            throw IllegalStateException("${CameraViewModel::class.java.name} was not injected !")
        }
        it
    }

    /**
     * Same requirement for FilterPanelEvents, checked after CameraViewModel.
     */
    val filterViewModel: FilterPanelEvents = cameraContext.viewModels[FilterPanelEvents::class.java].let {
        if (it !is FilterPanelEvents) {
            c_2.a_4.C(6, "getViewModel - ${FilterPanelEvents::class.java.name} was not injected !")
            throw IllegalStateException("${FilterPanelEvents::class.java.name} was not injected !")
        }
        it
    }

    /**
     * These come from camera_pop_tools_view, which init inflates before first touching them.
     */
    private val menuView: CameraPopMenuView by bindView(R.id.popMenuView, this)
    private val timerPopView: CameraTimerPopView by bindView(R.id.timerPopView, this)
    private val filterTipsView: TextView by bindView(R.id.select_filter_tips_view, this)

    /** Created when first shown: the filter pop loads the filter registry. */
    private var filterPopView: CameraFilterPopView? = null
    /**
     * Created on first show. Phone or landscape variant is chosen once, by whether the view is
     * wider than tall; only resetOtherAppViews drops it so the next show can choose again.
     */
    private var otherAppView: CameraOtherAppView? = null

    /** The non-Pro photo preview, replaced on every "ShowNonProUserImagePreview" event. */
    var nonProPreviewView: NonProUserPreviewView? = null

    /**
     * Main-looper handler, so the delayed tips runnable runs on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * One shared instance, so scheduleHideFilterTips can cancel a pending post before adding a new
     * one.
     */
    private val hideTipsRunnable = Runnable { PopToolsAction(this, 1).invoke() }

    init {
        // Inflate first; the pops then start hidden until an event opens them.
        View.inflate(context, R.layout.camera_pop_tools_view, this)
        menuView.isVisible = false
        timerPopView.isVisible = false
        filterTipsView.isVisible = false

        // Every subscription is bound to the camera lifecycle owner, so delivery follows that
        // owner's state.
        val owner = cameraContext.lifecycleOwner
        LiveEventBus.get<Any>("Guide_PhotoEdit_Mask").observe(owner, PopToolsObserver(this, 0))
        LiveEventBus.get<Any>("Camera_Orientation_Changed").observe(owner, PopToolsObserver(this, 1))
        LiveEventBus.get<Any>("Camera_ShowMenu_VideoFPS").observe(owner, PopToolsObserver(this, 2))
        // The payload is cast straight to Rect, so any other value posted on this key throws
        // ClassCastException.
        LiveEventBus.get<Any>("Camera_ShowMenu_VideoResolution").observe(owner, Observer { showVideoResolutionMenu(it as Rect) })
        LiveEventBus.get<Any>("Debug_OnCameraDebugButtonClicked").observe(owner, PopToolsObserver(this, 3))
        LiveEventBus.get<Any>("Camera_ShowMenu_Mode").observe(owner, PopToolsObserver(this, 4))
        LiveEventBus.get<Any>("Camera_ShowMenu_Aspect").observe(owner, PopToolsObserver(this, 5))
        LiveEventBus.get<Any>("Camera_ShowMenu_Timer").observe(owner, PopToolsObserver(this, 6))
        LiveEventBus.get<Any>("Camera_ShowMenu_AuxLine").observe(owner, PopToolsObserver(this, 7))
        LiveEventBus.get<Any>("Camera_ShowMenu_PhotoSaveFormat").observe(owner, PopToolsObserver(this, 8))
        LiveEventBus.get<Any>("Camera_ShowMenu_FocusMode").observe(owner, PopToolsObserver(this, 9))
        LiveEventBus.get<Any>("Camera_ShowMenu_Signature").observe(owner, PopToolsObserver(this, 10))
        LiveEventBus.get<Any>("ShowNonProUserImagePreview").observe(owner, PopToolsObserver(this, 11))
        LiveEventBus.get<Any>("Camera_ShowFilterPopView").observe(owner, PopToolsObserver(this, 13))
        LiveEventBus.get<Any>("Guide_ShowFilterList_Fresh").observe(owner, PopToolsObserver(this, 14))
        LiveEventBus.get<Any>("Guide_ShowPresetList_F2").observe(owner, PopToolsObserver(this, 15))
        LiveEventBus.get<Any>("Guide_CameraChangeTo_Manual").observe(owner, PopToolsObserver(this, 16))
        LiveEventBus.get<Any>("Guide_PhotoEdit_Frame").observe(owner, PopToolsObserver(this, 17))
        LiveEventBus.get<Any>("Guide_PhotoEdit_HSL").observe(owner, PopToolsObserver(this, 18))

        // functionObserver drops null values, so these three events only act on a real payload.
        filterViewModel.showOtherAppEvent.observeWithAlias(owner, "showOtherApp", functionObserver(2))
        filterViewModel.selectFilterNameEvent.observeWithAlias(owner, "selectFilterName", functionObserver(1))
        filterViewModel.refreshRadioViewEvent.observeWithAlias(owner, "refreshRadioView", functionObserver(0))
        // The aspect button's own tap: the menu opens under that button.
        filterViewModel.showChangeCameraRatioAreaEvent.observeWithAlias(owner, "showChangeCameraRatioArea", Observer {
            // If the aspect button is not in the tree, the rect stays all zero. anchorPop then
            // treats it as the top-left quarter and opens the menu at position 0.
            val button = rootView.findViewById<View>(R.id.aspectButton)
            val rect = Rect()
            if (button != null) button.getGlobalVisibleRect(rect)
            showFrameRatioMenu(rect)
        })
    }

    /** Hands non-null values of a view-model event to PopToolsFunction(mode). */
    private fun functionObserver(mode: Int): Observer<Any?> {
        // One PopToolsFunction per subscription, reused for every value.
        val function = PopToolsFunction(this, mode)
        return Observer { value -> if (value != null) function.invoke(value) }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // A null token removes every pending post, so a scheduled tips hide never runs after
        // destroy.
        handler.removeCallbacksAndMessages(null)
    }

    /** Re-applies the selection marks of an open menu after a setting changed. */
    fun refresh() {
        // A hidden menu is skipped; its items are rebuilt when it next opens.
        if (menuView.isVisible) {
            menuView.recycler.adapter?.notifyDataSetChanged()
        }
    }

    // ---- menus ----

    /** The orientation lock wins over the sensor rotation (lock 1 is rotation 0, lock 2 rotation 1). */
    private fun currentRotation(): Int = when (AppUtil.userOrientationLock) {
        // Locks other than 1 and 2 fall back to the sensor rotation.
        1 -> 0
        2 -> 1
        else -> AppUtil.physicalRotation
    }

    /**
     * Anchors a pop beside the button rect, toward the middle of the screen: from a button in the
     * left half the card's left edge lines up with the button's, in the right half its right edge;
     * in the top half the card hangs below the button, in the bottom half it stands above it
     * (CameraPopView positions 0, 4, 6 and 3).
     */
    private fun anchorPop(pop: CameraBasePopView, anchor: Rect) {
        // Example: this view on screen at (0, 100), 1080×2000, and a button rect from (900, 150)
        // to (1000, 250). centerX 950 > 540 gives right; centerY 200 − 100 = 100 < 1000 gives top.
        // The anchor is (1000, 150) at position 4.
        val location = IntArray(2)
        getLocationOnScreen(location)
        val right = anchor.centerX() - location[0] > width / 2
        val bottom = anchor.centerY() - location[1] > height / 2
        pop.updateAnchor(
            ((if (right) anchor.right else anchor.left) - location[0]).toFloat(),
            ((if (bottom) anchor.top else anchor.bottom) - location[1]).toFloat(),
            currentRotation(),
            if (bottom) (if (right) 3 else 6) else (if (right) 4 else 0)
        )
    }

    /** Opens the shared menu beside the button rect; a second tap on the same button closes it. */
    private fun showMenu(anchor: Rect, items: ArrayList<CameraPopMenuViewItemData>, showIcon: Boolean = true) {
        // Closing the timer pop first keeps just one pop open. Items are repopulated even on the
        // tap that closes the menu.
        timerPopView.hide()
        menuView.populate(items, showIcon = showIcon, showCheckIcon = true)
        anchorPop(menuView, anchor)
        menuView.toggle()
    }

    /**
     * Every menu item built here tints its icon; only the fps menu builds items directly.
     */
    private fun item(icon: Int, text: String, selected: Boolean, action: Runnable) =
        CameraPopMenuViewItemData(icon, text, selected, isTintIconImage = true, clickRunnable = action)

    fun showModeListMenu(anchor: Rect) {
        // No controller means a null mode, so no row is checked.
        val mode = CameraController2.instance?.settings?.mode
        showMenu(anchor, arrayListOf(
            item(R.drawable.mode_auto, "Auto", mode == CameraMode.Auto, PopToolsRunnable(this, 5)),
            item(R.drawable.icon_exposure_mode_p, "P", mode == CameraMode.Programmed, PopToolsRunnable(this, 8)),
            item(R.drawable.mode_manual, "M", mode == CameraMode.Manual, PopToolsRunnable(this, 9)),
            item(R.drawable.mode_timelapse, "Timelapse", mode == CameraMode.Timelapse, PopToolsRunnable(this, 6)),
            item(R.drawable.icon_exposure_longexposure, "Light trail", mode == CameraMode.LightTrail, PopToolsRunnable(this, 7)),
        ))
    }

    /** Sets the shooting mode through the view model, whose mode observer applies it to the camera. */
    fun setShootingMode(mode: CameraMode) {
        c_2.a_4.C(3, "$logTag - setShootingMode $mode")
        // The view-model event is set first; the ordinal is then persisted. That ties the saved
        // value to CameraMode's declaration order, so reordering the enum changes which mode is
        // restored.
        viewModel.modeEvent.value = mode
        CameraPrefs.putInt(mode.ordinal, "key_last_use_mode", null)
    }

    fun showFrameRatioMenu(anchor: Rect) {
        val controller = CameraController2.instance
        // A null controller leaves current null, so no ratio is marked.
        val current = controller?.settings?.currentAspect()
        val ratios = listOf(
            AspectRatio.RATIO_4_3 to "4:3", AspectRatio.RATIO_3_2 to "3:2", AspectRatio.RATIO_16_9 to "16:9",
            AspectRatio.RATIO_1_1 to "1:1", AspectRatio.RATIO_21_9 to "21:9", AspectRatio.RATIO_FULL to "Full",
        )
        val items = ArrayList<CameraPopMenuViewItemData>()
        for ((ratio, label) in ratios) {
            // Each lambda captures its own ratio from the loop. A pick applies it to the
            // controller before posting it to the view model.
            items.add(item(0, label, ratio == current, Runnable {
                CameraController2.instance?.setAspectRadio(ratio, logTag)
                viewModel.cameraRatioTypeEvent.value = ratio
            }))
        }
        // Icon 0 and showIcon false: the ratio menu is text only.
        showMenu(anchor, items, showIcon = false)
    }

    fun showTimerMenu(anchor: Rect) {
        // The timer has its own pop, so the shared menu is closed before toggling it.
        menuView.hide()
        anchorPop(timerPopView, anchor)
        timerPopView.toggle()
    }

    fun showGridMenu(anchor: Rect) {
        showMenu(anchor, arrayListOf(
            item(R.drawable.icon_aux_line_btn, "Grid", viewModel.nineGridLineEnableEvent.value == true, PopToolsRunnable(this, 1)),
            item(R.drawable.icon_grid_zebra, "Zebra", CameraFilterManager.zebraPatternEnabled, PopToolsRunnable(this, 2)),
            item(R.drawable.icon_grid_histogram, "Histogram", viewModel.histogramEnableEvent.value == true, PopToolsRunnable(this, 3)),
        ))
    }

    fun showImageFormatMenu(anchor: Rect) {
        // A missing or non-Int value counts as JPEG.
        val current = viewModel.photoSaveFileTypeEvent.value as? Int ?: CameraFormatView.FORMAT_JPEG
        val items = ArrayList<CameraPopMenuViewItemData>()
        // Only JPEG and PNG rows are built, so a current RAW value leaves no row checked.
        for ((type, label) in listOf(CameraFormatView.FORMAT_JPEG to "JPEG", CameraFormatView.FORMAT_PNG to "PNG")) {
            // A pick writes the view-model event, then the preference, then the live controller
            // settings; the controller write is skipped when there is no camera.
            items.add(item(CameraFormatView.iconOf(type), label, type == current, Runnable {
                viewModel.photoSaveFileTypeEvent.value = type
                CameraPrefs.putInt(type, "key_photo_save_format", null)
                CameraController2.instance?.settings?.photoSaveFileType = type
            }))
        }
        showMenu(anchor, items)
    }

    fun showFocusModeMenu(anchor: Rect) {
        // No focus value yet leaves all three rows unchecked.
        val current = viewModel.focusModeEvent.value
        showMenu(anchor, arrayListOf(
            item(R.drawable.icon_focus_mode_afc, "AF-C", current == FocusMode.AFC, PopToolsRunnable(this, 13)),
            item(R.drawable.icon_focus_mode_afs, "AF-S", current == FocusMode.AFS, PopToolsRunnable(this, 14)),
            item(R.drawable.icon_focus_mode_m, "MF", current == FocusMode.MF, PopToolsRunnable(this, 15)),
        ))
    }

    fun showMeteringMenu(anchor: Rect) {
        val current = viewModel.meteringMethodEvent.value
        showMenu(anchor, arrayListOf(
            item(R.drawable.icon_testlight_multisegment, "Auto", current == MeteringMode.Auto, PopToolsRunnable(this, 10)),
            item(R.drawable.icon_testlight_multisegment, "Rect", current == MeteringMode.Rect, PopToolsRunnable(this, 11)),
            item(R.drawable.icon_testlight_spot, "Point", current == MeteringMode.Point, PopToolsRunnable(this, 12)),
        ))
    }

    /**
     * Entries with isAddModel are left out. The index i counts positions after that filter and
     * goes to TickFeedbackRunnable.
     */
    fun showWatermarkMenu(anchor: Rect) {
        val items = ArrayList<CameraPopMenuViewItemData>()
        SignatureManager.getAllSignatures().filter { !it.isAddModel }.forEachIndexed { i, model ->
            items.add(item(model.iconRes, model.name, SignatureManager.isCurrentSignature(model),
                TickFeedbackRunnable(model, this, i)))
        }
        showMenu(anchor, items, showIcon = false)
    }

    fun showVideoFpsMenu(anchor: Rect) {
        // Without a controller, no fps menu opens.
        val controller = CameraController2.instance ?: return
        val current = controller.settings.videoFPS
        // With no video info the cap is 30. Example: maxFps 30 offers 24, 25 and 30. 60 appears
        // only when maxFps is 60 or more, and it is the only rate above 49 marked isPro.
        val maxFps = controller.getVideoInfoForMode()?.maxFps ?: 30
        val items = ArrayList<CameraPopMenuViewItemData>()
        for (fps in listOf(24, 25, 30, 60).filter { it <= maxFps }) {
            items.add(CameraPopMenuViewItemData(0, "$fps fps", fps == current, isPro = fps > 49,
                clickRunnable = CameraToolsTask(this, fps, 0)))
        }
        showMenu(anchor, items, showIcon = false)
    }

    /** The video resolutions the camera offers; a pick is kept for the open camera (back or front). */
    fun showVideoResolutionMenu(anchor: Rect) {
        val controller = CameraController2.instance ?: return
        val settings = controller.settings
        val items = ArrayList<CameraPopMenuViewItemData>()
        // map does not merge repeats, so a resolution listed in several video infos shows as
        // several rows.
        for (resolution in controller.getCameraSupportVideoInfo().map { it.resolution }) {
            items.add(item(0, resolution.text(), resolution == settings.videoResolution, Runnable {
                // The pick is stored for whichever facing is open. The front and back cameras keep
                // separate resolutions.
                if (settings.isBackCamera) settings.videoResolutionForBackCam = resolution
                else settings.videoResolutionForFrontCam = resolution
                // videoFPS is read after checkAndDowngradeFPS, so setFPS receives the rate as it
                // stands after that call.
                controller.checkAndDowngradeFPS()
                controller.setFPS(settings.videoFPS, FpsCommand.SetVideoFPS)
                // Posted last, after the controller has its resolution and fps.
                viewModel.previewResolution.value = resolution
            }))
        }
        showMenu(anchor, items, showIcon = false)
    }

    fun showDebugMenu(anchor: Rect) {
        // A null level leaves every row unchecked. Each row passes its BitrateLevel ordinal to
        // CameraToolsTask kind 1.
        val level = CameraController2.instance?.photoSizeLevel()
        val items = ArrayList<CameraPopMenuViewItemData>()
        for (l in BitrateLevel.values()) {
            items.add(item(0, l.name, l == level, CameraToolsTask(this, l.ordinal, 1)))
        }
        showMenu(anchor, items, showIcon = false)
    }

    // ---- filter pop, tips and other apps ----

    fun setFilterPopVisible(visible: Boolean) {
        // The pop is built once and added after the layout's children, so it draws above them.
        // resetPanels runs on every show.
        if (visible) {
            val pop = filterPopView ?: CameraFilterPopView(cameraContext).also {
                filterPopView = it
                addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
            }
            pop.resetPanels()
            pop.isVisible = true
            pop.animateContentIn()
        } else {
            // Hiding never creates the pop; if it is already hidden, nothing happens.
            filterPopView?.let { if (it.isVisible) it.animateContentOut() }
        }
    }

    fun showFreshFilters() {
        setFilterPopVisible(true)
        // setFilterPopVisible(true) has just created the pop, so it is non-null here.
        filterPopView?.setActiveTab(0)
    }

    fun showPresetFilters() {
        setFilterPopVisible(true)
        filterPopView?.setActiveTab(1)
    }

    /**
     * Clears the offsets and rotation set on the tips label, restoring its layout position.
     */
    fun resetFilterTipsLayout() {
        filterTipsView.translationX = 0f
        filterTipsView.translationY = 0f
        filterTipsView.rotation = 0f
    }

    fun showOtherAppView(show: Boolean) {
        if (show) {
            // A landscape view is kept after rotation until resetOtherAppViews removes it.
            val view = otherAppView ?: (if (width > height) CameraOtherAppLandView(cameraContext) else CameraOtherAppView(cameraContext)).also {
                otherAppView = it
                addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
            }
            view.isVisible = true
        } else {
            otherAppView?.isVisible = false
        }
    }

    /** Copies the guide's sample photo out of the assets and opens it in the editor with the matching tool. */
    fun openGuidePhotoEdit(guideId: String) {
        // An id without a sample image opens nothing.
        val asset = imagePaths[guideId] ?: return
        c_2.a_4.C(4, "$logTag - operateGuidePhotoEdit 1 $guideId")
        // Runs on the activity's lifecycleScope, so the work is cancelled when the activity is
        // destroyed. The copy goes to the cache under the asset's file name and overwrites an
        // earlier copy, then decodeGuideBitmap runs on the IO thread.
        cameraContext.activity.lifecycleScope.launch(Dispatchers.IO) {
            val file = File(context.cacheDir, asset.substringAfterLast('/'))
            context.assets.open(asset).use { input -> file.outputStream().use { input.copyTo(it) } }
            decodeGuideBitmap(file.absolutePath, guideId, this@CameraPopToolsView)
        }
    }

    companion object {
        /** The bound views' property table (the Java callers read it before calling instance members). */
        @JvmField
        val viewProperties: Array<kotlin.reflect.KProperty<*>> = emptyArray()

        @JvmStatic
        fun hideOtherAppViews(view: CameraPopToolsView) {
            // Hides the card but keeps it, so the next show reuses the same variant.
            view.otherAppView?.isVisible = false
        }

        @JvmStatic
        fun resetOtherAppViews(view: CameraPopToolsView) {
            // Removes and forgets the card, so the next show rebuilds it for the current
            // orientation.
            view.otherAppView?.let { view.removeView(it) }
            view.otherAppView = null
        }

        @JvmStatic
        fun showOtherApp(view: CameraPopToolsView, show: Boolean) {
            view.showOtherAppView(show)
        }

        @JvmStatic
        fun hideSelectFilterTips(view: CameraPopToolsView) {
            view.filterTipsView.isVisible = false
        }

        /** Shows the picked filter's name for 1.5 s. */
        @JvmStatic
        fun showFilterTips(view: CameraPopToolsView, name: String) {
            view.filterTipsView.text = name
            // An empty name hides the label at once; the hide is still scheduled.
            view.filterTipsView.isVisible = name.isNotEmpty()
            scheduleHideFilterTips(view)
        }

        @JvmStatic
        fun scheduleHideFilterTips(view: CameraPopToolsView) {
            // Cancelling first makes each new name restart the full 1.5 s instead of stacking
            // posts.
            view.handler.removeCallbacks(view.hideTipsRunnable)
            view.handler.postDelayed(view.hideTipsRunnable, 1500L)
        }

        @JvmStatic
        fun hideFilterPop(view: CameraPopToolsView) {
            // Hides without removing, so state set by resetPanels stays until the next show.
            view.filterPopView?.isVisible = false
        }

        @JvmStatic
        fun resetFilterPop(view: CameraPopToolsView) {
            // Drops the pop entirely; the next show builds it again.
            view.filterPopView?.let { view.removeView(it) }
            view.filterPopView = null
        }

        @JvmStatic
        fun toggleNineGrid(view: CameraPopToolsView) {
            // An unset value counts as off, so the first toggle turns the grid on and saves true.
            val enabled = view.viewModel.nineGridLineEnableEvent.value != true
            view.viewModel.nineGridLineEnableEvent.value = enabled
            CameraPrefs.putBoolean("key_nine_grid_enable", enabled)
        }

        @JvmStatic
        fun toggleZebraPattern(view: CameraPopToolsView) {
            // The zebra state lives in CameraFilterManager, not a view-model event, so nothing
            // observes this change; an open grid menu shows it only after refresh.
            val enabled = !CameraFilterManager.zebraPatternEnabled
            CameraFilterManager.zebraPatternEnabled = enabled
            CameraPrefs.putBoolean("key_zebra_pattern_enable", enabled)
        }

        @JvmStatic
        fun toggleHistogram(view: CameraPopToolsView) {
            // Same null-as-off rule as the grid; the result is posted and saved under its own key.
            val enabled = view.viewModel.histogramEnableEvent.value != true
            view.viewModel.histogramEnableEvent.value = enabled
            CameraPrefs.putBoolean("key_histogram_enable", enabled)
        }

        @JvmStatic
        fun showPhotoSaveFileTypeMenu(view: CameraPopToolsView) {
            // The whole view's rect is collapsed to its top edge. anchorPop then sees an anchor in
            // the top half and hangs the format menu below that edge.
            val rect = Rect()
            view.getGlobalVisibleRect(rect)
            rect.bottom = rect.top
            view.showImageFormatMenu(rect)
        }

        private fun setMetering(view: CameraPopToolsView, mode: MeteringMode) {
            // The event is posted before the controller is told, so the UI updates even without a
            // camera.
            view.viewModel.meteringMethodEvent.value = mode
            CameraController2.instance?.setMeteringMode(mode)
        }

        @JvmStatic
        fun selectAutoMetering(view: CameraPopToolsView) = setMetering(view, MeteringMode.Auto)

        @JvmStatic
        fun selectRectMetering(view: CameraPopToolsView) = setMetering(view, MeteringMode.Rect)

        @JvmStatic
        fun selectPointMetering(view: CameraPopToolsView) = setMetering(view, MeteringMode.Point)

        private fun setFocus(view: CameraPopToolsView, mode: FocusMode) {
            // Same order as metering: view model first, then the camera if one is open.
            view.viewModel.focusModeEvent.value = mode
            CameraController2.instance?.setFocusMode(mode)
        }

        @JvmStatic
        fun selectAfcFocus(view: CameraPopToolsView) = setFocus(view, FocusMode.AFC)

        @JvmStatic
        fun selectAfsFocus(view: CameraPopToolsView) = setFocus(view, FocusMode.AFS)

        @JvmStatic
        fun selectMfFocus(view: CameraPopToolsView) = setFocus(view, FocusMode.MF)

        @JvmStatic
        fun selectResolutionLevel(view: CameraPopToolsView, level: Int) {
            // Out-of-range indexes clamp. Example: with four levels, 7 becomes 3 and −1 becomes 0.
            // refresh then re-marks the open debug menu.
            val levels = BitrateLevel.values()
            CameraController2.instance?.setPhotoSizeLevel(levels[level.coerceIn(0, levels.size - 1)])
            view.refresh()
        }
    }
}
