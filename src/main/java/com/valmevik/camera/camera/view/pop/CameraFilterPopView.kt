/*
 * Builds the camera's filter pop-up, a full-screen layer with three switchable strips (filters,
 * presets, lenses), slide-in detail panels for a filter set, a preset and a lens, and a
 * scaled-down shot button. Construction takes two view models from the hosting LiveRoomContext,
 * inflates the layout, wires click listeners and bus observers, then calls updateLayout and
 * refreshTextTabs. Selection state lives in shared singletons such as CameraFilterManager,
 * PresetManager, AspectRatios and AlbumGridFragment.selectedFilter, which the methods reread
 * instead of caching. Detail panels slide along x when the locked orientation is landscape and
 * along y otherwise. The companion's static functions are entry points that take the view as an
 * argument.
 */
package com.valmevik.camera.camera.view.pop

import actions.EmptyClickListener
import app.camera.layout.LazyValueSupplier
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.f_2
import androidx.recyclerview.widget.RecyclerView
import view.bitmap.ImageViewUtils.animateAll as animateProperties
import view.bitmap.ImageViewUtils.animateProperty
import anim.PropertyValue as AnimProperty
import camera.AspectRatios
import camera.CameraController2
import camera.CameraFilterManager
import camera.LensType
import camera.PreviewSwitchManager
import capture.CameraInfo
import app.camera.CaptureType
import com.brabemex.lib_base.view.base.BaseImageView
import com.brabemex.lib_base.view.recycler.CenterLayoutManager
import com.bumptech.glide.c_2
import com.google.gson.Gson
import com.jeremyliao.liveeventbus.LiveEventBus
import com.valmevik.camera.R
import com.valmevik.camera.camera.view.ShotButtonView
import com.valmevik.camera.common.filterlist.FilterDetailEditView
import com.valmevik.camera.edit.activity.PhotoEditActivity
import com.valmevik.camera.edit.view.TextTabView
import common.AlbumGridFragment
import binding.bindView
import app.exif.CameraConfig
import app.camera.ui.ConstraintLayoutBlock
import app.providers.ConstraintSetHelper
import app.render.AppHelpers.Companion.asLiveRoomContext as liveRoomContextOf
import resource.stringOf
import app.viewutil.updateLayoutParams
import app.camera.delegate.CameraFilterClickListener
import app.camera.delegate.CameraFilterPopPresenter
import filterpop.FilterItemClickHandler
import app.camera.delegate.FilterPopAction
import app.camera.delegate.FilterPopObserver
import app.camera.delegate.FilterScrollRunnable
import app.camera.delegate.LayoutParamsConfigurer
import app.camera.filter2.LandFilterAdapter
import app.camera.filter2.VerticalFilterAdapter
import app.camera2.LensListHandler as ActionHandler
import layoutparams.ImageFailOverlaySubscriber
import app.imagepicker.MarginLayoutUpdater
import listeners.FilterDetailListener
import camera.ui.LiveRoomContext
import app.filter2.LutFilter
import presetdetail.PresetDetailListener
import app.camera2.CameraAdapter
import presets.CameraItem
import app.camera2.PresetManager
import preview.AuthServiceClient
import scroll.ScrollToPositionTask
import shot.ShotAction
import app.permission.CameraPermission
import app.photoedit.ui.MaskConfigState as TabItem
import app.util4.AppUtil
import app.util4.ClickType
import app.camera.layout2.CameraLayoutFunction
import app.camera.login.CameraViewModel
import app.camera.login.FilterPanelEvents
import kotlin.random.Random
import androidx.constraintlayout.widget.e
import androidx.constraintlayout.widget.h
import androidx.constraintlayout.widget.i
import androidx.constraintlayout.widget.l

/**
 * Any context that is not a LiveRoomContext makes construction throw, and so does a missing view
 * model, so this view can only be built inside that host.
 */
class CameraFilterPopView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Assigned once in the first init block; the observers and presenters wired in the second
     * block read these, so the two init blocks must keep their order.
     */
    private val cameraToolsViewModel: FilterPanelEvents
    private val cameraViewModel: CameraViewModel
    private val cameraContext: LiveRoomContext

    init {
        // View models are looked up from the injected map of the hosting context
        if (context !is LiveRoomContext) {
            throw Exception("this Method only support LiveRoomContext")
        }
        val viewModels = context.viewModels
        val toolsViewModel = viewModels[FilterPanelEvents::class.java]
        // An absent entry and an entry of another type both fail this is-check; c_2.a_4.C gets the
        // message with 6 and construction then ends with IllegalStateException.
        if (toolsViewModel !is FilterPanelEvents) {
            c_2.a_4.C(6, "getViewModel - " + FilterPanelEvents::class.java.name + " was not injected !")
            throw IllegalStateException(FilterPanelEvents::class.java.name + " was not injected !")
        }
        cameraToolsViewModel = toolsViewModel
        if (context !is LiveRoomContext) {
            throw Exception("this Method only support LiveRoomContext")
        }
        val photoViewModel = viewModels[CameraViewModel::class.java]
        if (photoViewModel !is CameraViewModel) {
            c_2.a_4.C(6, "getViewModel - " + CameraViewModel::class.java.name + " was not injected !")
            throw IllegalStateException(CameraViewModel::class.java.name + " was not injected !")
        }
        cameraViewModel = photoViewModel
        // Set last in this block but needed early in the next one, where every observer is
        // registered against cameraContext.lifecycleOwner.
        cameraContext = liveRoomContextOf(context)
    }

    /**
     * These bound views are all first read after the View.inflate call in the second init block,
     * so their ids are looked up once the camera_filter_pop_view children exist.
     */
    private val textTabView: TextTabView by bindView(R.id.textTabView, this)
    val presetRecyclerView: RecyclerView by bindView(R.id.presetRecyclerView, this)
    val filterRecyclerView: RecyclerView by bindView(R.id.rv_filter_list, this)
    private val lensRecyclerView: RecyclerView by bindView(R.id.lensRecyclerView, this)
    private val cancelButton: BaseImageView by bindView(R.id.iv_filter_clear, this)
    private val randomButton: BaseImageView by bindView(R.id.iv_filter_random, this)
    private val favoriteButton: BaseImageView by bindView(R.id.iv_filter_list, this)
    val closeButton: BaseImageView by bindView(R.id.iv_filter_close, this)
    private val linearGradientBackgroundView: View by bindView(R.id.linearGradientBackgroundView, this)
    private val contentContainer: ViewGroup by bindView(R.id.contentContainer, this)
    private val filterDetailEditViewContainer: View by bindView(R.id.filterDetailEditViewContainer, this)
    private val filterDetailEditView: FilterDetailEditView by bindView(R.id.filterDetailEditView, this)
    private val presetDetailEditView: CameraPresetDetailEditView by bindView(R.id.presetDetailEditView, this)
    private val lensEditView: CameraLensEditView by bindView(R.id.lensEditView, this)
    val tvSetTitle: TextView by bindView(R.id.iv_filter_set_title, this)
    val shotButton: ShotButtonView by bindView(R.id.shotButton, this)

    /**
     * Public and replaced by updateLayout on each rotation change (orientation 1 when
     * AppUtil.isLandscape, else 0), so callers must read the var at use time; a manager held from
     * before a rotation is no longer the one on its RecyclerView.
     */
    var filterListLayoutManger: CenterLayoutManager = createLayoutManager(0)
    var presetListLayoutManger: CenterLayoutManager = createLayoutManager(0)
    var lensListLayoutManger: CenterLayoutManager = createLayoutManager(0)

    /**
     * Null until setupFilterList sets an adapter, and also null if the adapter is of another type;
     * callers use ?. so both cases become no-ops.
     */
    val filterListAdapter: VerticalFilterAdapter?
        get() = filterRecyclerView.adapter as? VerticalFilterAdapter

    init {
        // Must run before any bound view is touched; every following line in this block depends on
        // the inflated children.
        View.inflate(context, R.layout.camera_filter_pop_view, this)
        // Taps on the bare pop area reach this listener with code 0. contentContainer and
        // filterDetailEditView get their own EmptyClickListener, which makes them clickable, so
        // taps inside them are consumed there and don't reach this one.
        setOnClickListener(CameraFilterClickListener(this, 0))
        filterDetailEditView.setOnClickListener(EmptyClickListener(8))
        filterRecyclerView.layoutManager = filterListLayoutManger
        setupFilterList()
        presetRecyclerView.layoutManager = presetListLayoutManger
        setupPresetList()
        lensRecyclerView.layoutManager = lensListLayoutManger
        setupLensList()
        contentContainer.setOnClickListener(EmptyClickListener(8))
        closeButton.setOnClickListener(CameraFilterClickListener(this, 1))
        cancelButton.setOnClickListener(CameraFilterClickListener(this, 2))
        val detailListener = FilterDetailListener(28, this)
        filterDetailEditView.setListener(detailListener)
        randomButton.setOnClickListener(CameraFilterClickListener(this, 3))
        favoriteButton.setOnClickListener(CameraFilterClickListener(this, 4))
        // Both editor controls start at progress 0, whatever filter is current.
        filterDetailEditView.primaryControl.setProgress(0)
        filterDetailEditView.secondaryControl.setProgress(0)
        // Each observer wired in this block takes this owner, so they follow the host's lifecycle
        // rather than this view's attachment.
        val owner = cameraContext.lifecycleOwner
        LiveEventBus.get<Any>("UPDATE_USERINFO").observe(owner, FilterPopObserver(this, 7))
        // A current filter is looked up by id in the filter list; the first match redraws its row
        // and scrolls to it, and break stops there. A current filter whose id is not in the list
        // leaves the strip unscrolled.
        if (CameraFilterManager.currentFilter != null) {
            for ((index, filter) in CameraFilterManager.filters.withIndex()) {
                if (filter.id == CameraFilterManager.currentFilter?.id) {
                    refreshFilterItem()
                    scrollToFilter(index, filterListLayoutManger)
                    break
                }
            }
        }
        // Cancel shows only while a filter is current; refreshTextTabs at the end of this block
        // sets it again according to the selected tab.
        if (CameraFilterManager.currentFilter != null) {
            cancelButton.visibility = View.VISIBLE
        } else {
            cancelButton.visibility = View.GONE
        }
        // The embedded shot button loses its shadow and is scaled to 0.63 on both axes; its tap
        // goes to ShotAction(14).
        shotButton.shadowImageView.visibility = View.GONE
        shotButton.shotButton.scaleX = 0.63f
        shotButton.shotButton.scaleY = 0.63f
        shotButton.shotButton.setNeedHideWhenFilterViewShow(false)
        shotButton.shotButton.onShotClick = ShotAction(14)
        // Timer and capture-mode changes plus five bus events go to FilterPopObserver with codes 0
        // to 6; UPDATE_USERINFO is observed twice in this block, with codes 7 and 4.
        cameraViewModel.timer.observe(owner, "changeTimer", FilterPopObserver(this, 0))
        cameraViewModel.captureMode.observe(owner, "captureMode", FilterPopObserver(this, 1))
        LiveEventBus.get<Any>("CAMERA_MODE_CHANGED").observe(owner, FilterPopObserver(this, 2))
        LiveEventBus.get<Any>("CAMERA_FILTER_CHANGED").observe(owner, FilterPopObserver(this, 3))
        LiveEventBus.get<Any>("UPDATE_USERINFO").observe(owner, FilterPopObserver(this, 4))
        LiveEventBus.get<Any>("Camera_FilterSelected").observe(owner, FilterPopObserver(this, 5))
        LiveEventBus.get<Any>("Camera_FiltersChange").observe(owner, FilterPopObserver(this, 6))
        // Initial three tabs (filter, preset, lens) with action codes 4, 1 and 2; refreshTextTabs
        // at the end of this block replaces the list with the mode-specific one, whose codes
        // differ.
        textTabView.setData(
            listOf(
                TabItem().apply {
                    title = stringOf(R.string.filter)
                    onClick = FilterPopAction(this@CameraFilterPopView, 4)
                },
                TabItem().apply {
                    title = stringOf(R.string.preset_name)
                    onClick = FilterPopAction(this@CameraFilterPopView, 1)
                },
                TabItem().apply {
                    title = stringOf(R.string.lens)
                    onClick = FilterPopAction(this@CameraFilterPopView, 2)
                }
            )
        )
        presetDetailEditView.setListener(PresetDetailListener(26, this))
        // The lens panel and the preset strip (see setupPresetList) both take a
        // CameraFilterPopPresenter over this view.
        lensEditView.setListener(CameraFilterPopPresenter(this))
        // updateLayout sizes everything for the current rotation and rebuilds the three strips;
        // refreshTextTabs runs last so the visible strip and the random, favourite and cancel
        // buttons follow the selected tab.
        updateLayout()
        refreshTextTabs()
    }

    // Declared after the init blocks so that it only becomes -1 once construction has finished
    private var lastLogicalRotation = -1

    fun getCameraContext(): LiveRoomContext {
        return cameraContext
    }

    fun getCameraPhotoViewMode(): CameraViewModel {
        return cameraViewModel
    }

    fun getCameraToolsViewModel(): FilterPanelEvents {
        return cameraToolsViewModel
    }

    /** selectPresetAt under the preset strip presenter's name. */
    fun setSelectedPreset(index: Int) = selectPresetAt(index)

    /** The panel the preset strip opens for a preset's details (the presenter's name for it). */
    fun getLensEditViewDelegate(): CameraPresetDetailEditView = presetDetailEditView

    /** The anamorphic lens's ratio pick goes to the camera, with [reason] for its log. */
    fun setLensRatio(ratio: app.camera.AspectRatio, reason: String) {
        // With no CameraController2 instance the ratio is dropped without effect.
        CameraController2.instance?.setAspectRatio(ratio, reason)
    }

    /**
     * Clears both holders of the selected filter set (editor and
     * AlbumGridFragment.selectedFilter), moves the camera permission to showQuickStart only if it
     * was showFilter, and posts false on Camera_ShowFilterPopView for observers of the pop's
     * visibility.
     */
    fun onPopDismiss() {
        setSelectedFilterForFilterDetailEditView(null)
        AlbumGridFragment.selectedFilter = null
        if (CameraConfig.cameraPermission == CameraPermission.showFilter) {
            CameraConfig.changeCameraPermission(CameraPermission.showQuickStart)
        }
        LiveEventBus.get<Any>("Camera_ShowFilterPopView").post(false)
    }

    private fun setSelectFilter(g0: LutFilter) {
        // Round-trips the filter through Gson to get a separate LutFilter with the same serialized
        // fields, so changes the editor makes to its copy don't reach the caller's object; fields
        // Gson skips, such as transient ones, come back at their defaults.
        val filter = Gson().fromJson(Gson().toJson(g0), LutFilter::class.java)
        setSelectedFilterForFilterDetailEditView(filter)
        val selectIndex = filterDetailEditView.setAdapter.selectedIndex
        // The album fragment's shared selection is read back from the editor rather than set to
        // the argument, so it holds whichever object the editor kept.
        AlbumGridFragment.selectedFilter = filterDetailEditView.selectedFilter
    }

    /**
     * Returns the pop to its list state: editor marked not showing, content panel snapped back,
     * preset and lens panels hidden, preset sub-panels dismissed, full opacity, and tab-dependent
     * buttons recomputed last.
     */
    fun resetPanels() {
        filterDetailEditView.setShowing(false)
        showContentPanel(false, null)
        presetDetailEditView.visibility = GONE
        lensEditView.visibility = GONE
        presetDetailEditView.dismissPanels()
        contentContainer.alpha = 1.0f
        refreshTextTabs()
    }

    /**
     * longPress true animates the list container back to x 0; false snaps it there. Either way the
     * editor ends VISIBLE but 1000 px off-screen on the orientation's axis with setShowing(false),
     * so a caller that wants it showing, as onShow does, must set that after this call.
     */
    fun showContentPanel(longPress: Boolean, index: Int?) {
        if (longPress) {
            contentContainer.animate().translationX(0.0f)
        } else {
            contentContainer.translationX = 0.0f
            filterDetailEditView.translationX = 1000.0f
        }
        contentContainer.visibility = View.VISIBLE
        filterDetailEditView.visibility = View.INVISIBLE
        filterDetailEditView.setShowing(false)
        // A non-null index smooth-scrolls the filter strip; onShow passes the adapter's selected
        // index, which it may have just reseeded from CameraFilterManager.
        if (index != null) {
            filterListLayoutManger.smoothScrollToPosition(filterRecyclerView, RecyclerView.State(), index)
        }
        // Orientation lock 1 keeps rotation 0, lock 2 forces rotation 1, otherwise the device rotation is used;
        // rotations 1 and 3 are landscape
        val rotate = AppUtil.orientationLock
        val lockedOrientation: Int
        lockedOrientation = if (rotate != 1) {
            if (rotate != 2) AppUtil.physicalRotation else 1
        } else {
            0
        }
        // Landscape parks the editor 1000 px along x, portrait 1000 px along y, matching the axis
        // showFilterDetailPanel animates back to 0.
        if (lockedOrientation == 1 || lockedOrientation == 3) {
            filterDetailEditView.visibility = View.VISIBLE
            filterDetailEditView.translationX = 1000f
            filterDetailEditView.translationY = 0f
        } else {
            filterDetailEditView.visibility = View.VISIBLE
            filterDetailEditView.translationX = 0f
            filterDetailEditView.translationY = 1000f
        }
        contentContainer.alpha = 1.0f
        contentContainer.translationX = 0.0f
    }

    fun refreshShotButton() {
        if (shotButton != null) {
            shotButton.updateShotButtonState()
        }
    }

    /** After the lens panel closes, the current filter item shows the picked lens. */
    fun onEditFinished() = refreshFilterItem()

    /**
     * Redraws only the current filter's row, with payload 101; nothing happens when no
     * VerticalFilterAdapter is set or indexOfCurrentFilter is negative.
     */
    fun refreshFilterItem() {
        val verticalFilterAdapter = filterListAdapter
        if (verticalFilterAdapter != null && CameraFilterManager.indexOfCurrentFilter() >= 0) {
            verticalFilterAdapter.notifyItemChanged(CameraFilterManager.indexOfCurrentFilter(), 101)
        }
    }

    /**
     * Builds the two-item lens strip, Default then Anamorphic, anew on each call, since
     * updateLayout calls it on each rotation change; the LensListHandler (code 23, flag false) is
     * attached last, after the adapter is on the RecyclerView.
     */
    fun setupLensList() {
        val cameraAdapter = CameraAdapter()
        val items = listOf(
            CameraItem().apply {
                title = stringOf(R.string.default_text)
                iconRes = R.drawable.icon_lens_default
                marked = false
            },
            CameraItem().apply {
                title = stringOf(R.string.anamorphic)
                iconRes = R.drawable.icon_lens_anamorphic
            }
        )
        cameraAdapter.items = items
        cameraAdapter.notifyDataSetChanged()
        // Index 1 for any lensType other than LensType.Default, so exactly one of the two items is
        // marked.
        val selectedIndex =
            if (AspectRatios.lensType != LensType.Default) 1 else 0
        cameraAdapter.setSelectedPosition(selectedIndex)
        lensRecyclerView.adapter = cameraAdapter
        cameraAdapter.holder = ActionHandler(this, cameraAdapter, 23, false)
    }

    /**
     * One CameraItem per preset in PresetManager's order, so strip position and preset index
     * match; selectPresetAt and cancelSelection rely on that when they pass one index to both.
     */
    fun setupPresetList() {
        val cameraAdapter = CameraAdapter()
        cameraAdapter.items = PresetManager.getPresets().map {
            CameraItem().apply {
                title = it.name
                iconRes = it.getIconRes()
            }
        }
        cameraAdapter.notifyDataSetChanged()
        cameraAdapter.setSelectedPosition(PresetManager.selectedIndex)
        presetRecyclerView.adapter = cameraAdapter
        cameraAdapter.holder = CameraFilterPopPresenter(this)
    }

    /**
     * Marks filter indexInLut as chosen in the strip, the adapter and the editor. The row is
     * redrawn with payload 101, the scroll is posted so it runs after work already queued on the
     * RecyclerView, selectedIndex is updated, the editor gets active index 1, and cancel becomes
     * VISIBLE.
     */
    fun scrollToFilter(indexInLut: Int, centerLayoutManager: CenterLayoutManager) {
        filterListAdapter?.notifyItemChanged(indexInLut, 101)
        filterRecyclerView.post(ScrollToPositionTask(centerLayoutManager, this, indexInLut, 3))
        filterListAdapter?.selectedIndex = indexInLut
        filterDetailEditView.setActiveIndex(1)
        val currentIndex = filterDetailEditView.setAdapter.selectedIndex
        cancelButton.visibility = View.VISIBLE
    }

    /**
     * Same as scrollToFilter under a second entry name.
     */
    fun scrollFilterToCenter(indexInLut: Int, centerLayoutManager: CenterLayoutManager) =
        scrollToFilter(indexInLut, centerLayoutManager)

    fun setActiveTab(index: Int) {
        textTabView.setSelectedIndex(index, true)
    }

    /**
     * Creates a new filter adapter over CameraFilterManager.filters on each call, choosing its
     * type from the same lock mapping as showContentPanel.
     */
    fun setupFilterList() {
        val recycler = filterRecyclerView
        val rotate = AppUtil.orientationLock
        val lockedOrientation: Int
        lockedOrientation = if (rotate != 1) {
            if (rotate != 2) AppUtil.physicalRotation else 1
        } else {
            0
        }
        // Rotation 1 or 3 picks LandFilterAdapter, which is a VerticalFilterAdapter, so
        // filterListAdapter still returns it. E.g. orientationLock 2 maps to 1, landscape,
        // whatever the physical rotation.
        val adapter: VerticalFilterAdapter = if (lockedOrientation == 1 || lockedOrientation == 3) {
            LandFilterAdapter(CameraFilterManager.filters)
        } else {
            VerticalFilterAdapter(CameraFilterManager.filters)
        }

        // The highlight is seeded from the manager, so any index the previous adapter held is lost
        // unless the caller restores it, as updateLayout does.
        adapter.selectedIndex = CameraFilterManager.indexOfCurrentFilter()
        recycler.adapter = adapter
        // Read back through the getter, so the click handler lands on the adapter just set.
        filterListAdapter?.onItemClick = FilterItemClickHandler(0, this)
    }

    private fun setSelectedFilterForFilterDetailEditView(filter: LutFilter?) {
        filterDetailEditView.setSelectedFilter(filter)
    }

    /**
     * Rebuilds every orientation-dependent part, but only when AppUtil.getLogicalRotation differs
     * from the last value handled; a second call for the same rotation returns at once.
     */
    fun updateLayout() {
        if (AppUtil.getLogicalRotation() == lastLogicalRotation) {
            return
        }
        lastLogicalRotation = AppUtil.getLogicalRotation()
        c_2.a_4.C(3, "$TAG - updateLayout")
        filterDetailEditView.visibility = View.VISIBLE
        filterDetailEditView.updateLayout()
        val rotate = AppUtil.orientationLock
        // Same lock mapping written as a when: lock 1 gives 0, lock 2 gives 1, anything else the
        // physical rotation.
        val lockedOrientation = when (rotate) {
            1 -> 0
            2 -> 1
            else -> AppUtil.physicalRotation
        }

        if (lockedOrientation == 1 || lockedOrientation == 3) {
            filterDetailEditViewContainer.updateLayoutParams(true, LayoutParamsConfigurer(3))
        } else {
            filterDetailEditViewContainer.updateLayoutParams(true, LayoutParamsConfigurer(4))
        }
        updatePresetLayout()
        lensEditView.updateLayout()
        lensEditView.updateLayoutParams(true, LayoutParamsConfigurer(2))
        val recycler = filterRecyclerView
        // Captured before setupFilterList replaces the adapter. E.g. with row 5 highlighted while
        // CameraFilterManager's current index is 2, the new adapter starts at 2, then row 5 is
        // restored and the whole list rebound.
        val selectedIndex = filterListAdapter?.selectedIndex
        // The strips take their manager orientation from AppUtil.isLandscape, while the detail
        // container above uses the lock mapping.
        if (AppUtil.isLandscape()) {
            filterListLayoutManger = createLayoutManager(1)
            recycler.layoutManager = filterListLayoutManger
        } else {
            filterListLayoutManger = createLayoutManager(0)
            recycler.layoutManager = filterListLayoutManger
        }
        setupFilterList()
        if (selectedIndex != null) {
            val target = selectedIndex.toInt()
            filterListAdapter?.selectedIndex = target
            filterListAdapter?.notifyDataSetChanged()
        }
        recycler.updateLayoutParams(
            true,
            CameraLayoutFunction(23, recycler)
        )
        // Posted after the new managers and adapters are in place, so FilterScrollRunnable code 1
        // runs once the current work on the main thread is done.
        post(FilterScrollRunnable(this, 1))

        // Preset list
        val presetRecycler = presetRecyclerView
        // The preset and lens strips follow the same recipe as the filter strip: new manager,
        // fresh adapter via their setup method, then CameraLayoutFunction(23, ...) for their
        // layout params.
        presetListLayoutManger = if (AppUtil.isLandscape()) {
            createLayoutManager(1)
        } else {
            createLayoutManager(0)
        }
        presetRecycler.layoutManager = presetListLayoutManger
        setupPresetList()
        presetRecycler.updateLayoutParams(
            true,
            CameraLayoutFunction(23, presetRecycler)
        )

        // Lens list
        val lensRecycler = lensRecyclerView
        lensListLayoutManger = if (AppUtil.isLandscape()) {
            createLayoutManager(1)
        } else {
            createLayoutManager(0)
        }
        lensRecycler.layoutManager = lensListLayoutManger
        setupLensList()
        lensRecycler.updateLayoutParams(
            true,
            CameraLayoutFunction(23, lensRecycler)
        )

        shotButton.updateLayoutParams(true, LayoutParamsConfigurer(7))

        // 15 dp and 35 dp in pixels; close and favourite receive them as (35 dp value, 15 dp
        // value) with their own codes 3 and 2.
        val largeMargin = AppUtil.dpToPxInt(15)
        val smallMargin = AppUtil.dpToPxInt(35)
        closeButton.updateLayoutParams(true, MarginLayoutUpdater(smallMargin, largeMargin, 3))
        favoriteButton.updateLayoutParams(true, MarginLayoutUpdater(smallMargin, largeMargin, 2))
        randomButton.updateLayoutParams(true, ConstraintLayoutBlock(26))
        cancelButton.updateLayoutParams(true, ConstraintLayoutBlock(27))
        val textTab = textTabView
        // The tab row gets setOrientation(false) in landscape and true in portrait, with
        // constraint blocks 28 and 29 to match.
        if (AppUtil.isLandscape()) {
            textTab.setOrientation(false)
            textTabView.updateLayoutParams(true, ConstraintLayoutBlock(28))
        } else {
            textTab.setOrientation(true)
            textTabView.updateLayoutParams(true, ConstraintLayoutBlock(29))
        }
        // The gradient background switches to its right-side drawable in landscape.
        if (AppUtil.isLandscape()) {
            linearGradientBackgroundView.setBackgroundResource(R.drawable.icon_filter_pop_back_right)
            linearGradientBackgroundView.updateLayoutParams(true, LayoutParamsConfigurer(0))
        } else {
            linearGradientBackgroundView.setBackgroundResource(R.drawable.icon_filter_pop_back)
            linearGradientBackgroundView.updateLayoutParams(true, LayoutParamsConfigurer(1))
        }
        if (AppUtil.isLandscape()) {
            contentContainer.updateLayoutParams(true, LayoutParamsConfigurer(5))
        } else {
            contentContainer.updateLayoutParams(true, LayoutParamsConfigurer(6))
        }
    }

    /**
     * Re-lays out the preset detail panel for the current orientation: each advanced page that
     * exists is updated and given its layout params, then the panel's own params are rebuilt.
     */
    fun updatePresetLayout() {
        val presetWrapper = presetDetailEditView
        val splitTonePage = presetWrapper.splitTonePage
        // The split-tone, HSL and curve pages are nullable and skipped when absent;
        // adjustControlPanel and the three buttons are non-null.
        splitTonePage?.updateLayout()
        val splitToneView = presetWrapper.splitTonePage
        splitToneView?.updateLayoutParams(true, LayoutParamsConfigurer(11))
        val hslPage = presetWrapper.hslPage
        hslPage?.updateLayout()
        val hslViewWrapper = presetWrapper.hslPage
        hslViewWrapper?.updateLayoutParams(true, LayoutParamsConfigurer(10))
        val curvePage = presetWrapper.curvePage
        curvePage?.updateLayout()
        val curveView = presetWrapper.curvePage
        curveView?.updateLayoutParams(true, LayoutParamsConfigurer(12))
        val adjustControlPanel = presetWrapper.adjustControlPanel
        adjustControlPanel.updateLayoutParams(true, LayoutParamsConfigurer(13))
        val largeMargin = AppUtil.dpToPxInt(15)
        val cancelButton = presetWrapper.cancelButton
        cancelButton.updateLayoutParams(true, ImageFailOverlaySubscriber(largeMargin, 3))
        val doneButton = presetWrapper.doneButton
        doneButton.updateLayoutParams(true, ImageFailOverlaySubscriber(largeMargin, 4))
        val resetButton = presetWrapper.revertButton
        resetButton.updateLayoutParams(true, ImageFailOverlaySubscriber(largeMargin, 5))

        // Only params of type f_2 are rewritten; other params are left untouched but still
        // assigned back at the end.
        if (presetWrapper.layoutParams != null) {
            val layoutParamsRaw = presetWrapper.layoutParams
            val layoutParams = layoutParamsRaw as? f_2
            if (layoutParams != null) {
                // Constraints are cleared first, then only the fields set below apply for the
                // current orientation.
                ConstraintSetHelper.clearConstraints(layoutParams)
                val rotate = AppUtil.orientationLock
                val lockedOrientation = when (rotate) {
                    1 -> 0
                    2 -> 1
                    else -> AppUtil.physicalRotation
                }
                val isLandscape = lockedOrientation == 1 || lockedOrientation == 3
                // Landscape: fixed 360 dp wide and height -1, MATCH_PARENT in Android layout
                // params, with fields h, i and l set to 0.
                if (isLandscape) {
                    layoutParams.h = 0
                    layoutParams.i = 0
                    layoutParams.l = 0
                    layoutParams.width = AppUtil.dpToPxInt(360)
                    layoutParams.height = -1
                } else {
                    layoutParams.e = 0
                    layoutParams.h = 0
                    layoutParams.l = 0
                    layoutParams.width = -1
                    // Portrait: width -1 (MATCH_PARENT). With no advanced panel showing the height
                    // is 360 dp; otherwise it is that panel's base from PhotoEditActivity plus
                    // BASE_HEIGHT_DP_PANEL + BASE_HEIGHT_DP.
                    if (presetWrapper.showingAdvancedAdjustPanel == null) {
                        layoutParams.height = AppUtil.dpToPxInt(360)
                    } else {
                        // ordinal plus 1 picks the case: ordinal 0 gives 1 (curve), 1 gives 2
                        // (HSL), 2 gives 3 (split tone); any other value matches no case and
                        // leaves height unchanged. E.g. if the two base values came to 120 and 180
                        // px, the curve height is BASE_HEIGHT_DP_CURVE + 300.
                        val selectedIndex = presetWrapper.showingAdvancedAdjustPanel?.ordinal?.plus(1) ?: -1
                        val baseHeight = BASE_HEIGHT_DP_PANEL + BASE_HEIGHT_DP
                        when (selectedIndex) {
                            1 -> layoutParams.height = PhotoEditActivity.BASE_HEIGHT_DP_CURVE + baseHeight
                            2 -> layoutParams.height = PhotoEditActivity.BASE_HEIGHT_DP_HSL + baseHeight
                            3 -> layoutParams.height = PhotoEditActivity.BASE_HEIGHT_DP_SPLIT + baseHeight
                        }
                    }
                }
            }
            // Assigning the params back goes through View.setLayoutParams, which requests a new
            // layout, so the in-place edits take effect.
            presetWrapper.layoutParams = layoutParamsRaw
        }
    }

    /**
     * Rebuilds the tab row for the capture mode, then shows the strip and buttons that match the
     * selected index. Video has two tabs (filter, lens) and photo three (filter, preset, lens), so
     * index 1 means lens in video but preset in photo.
     */
    fun refreshTextTabs() {
        // With no controller instance or no settings the comparison is false, and photo-mode tabs
        // are used.
        val isVideoMode = CameraController2.instance
            ?.settings
            ?.captureMode === CaptureType.Video
        if (isVideoMode) {
            // The index is read before setData and reapplied after, so the tab survives the
            // rebuild by position, not by meaning: index 1 on Preset in photo mode becomes Lens
            // after a switch to video.
            val currentTab = textTabView.getSelectedIndex()
            textTabView.setData(
                listOf(
                    TabItem().apply {
                        title = stringOf(R.string.filter)
                        onClick = FilterPopAction(this@CameraFilterPopView, 0)
                    },
                    TabItem().apply {
                        title = stringOf(R.string.lens)
                        onClick = FilterPopAction(this@CameraFilterPopView, 3)
                    }
                )
            )
            textTabView.setSelectedIndex(currentTab, false)
        } else {
            val currentx = textTabView.getSelectedIndex()
            textTabView.setData(
                listOf(
                    TabItem().apply {
                        title = stringOf(R.string.filter)
                        onClick = FilterPopAction(this@CameraFilterPopView, 6)
                    },
                    TabItem().apply {
                        title = stringOf(R.string.preset_name)
                        onClick = FilterPopAction(this@CameraFilterPopView, 10)
                    },
                    TabItem().apply {
                        title = stringOf(R.string.lens)
                        onClick = FilterPopAction(this@CameraFilterPopView, 14)
                    }
                )
            )
            textTabView.setSelectedIndex(currentx, false)
        }

        c_2.a_4.C(3, "$TAG - updateView ${textTabView.getSelectedIndex()}")
        // Index 2 can still arrive in video mode when carried over from photo mode; it shows the
        // lens strip, just as video's index 1 does.
        when (textTabView.getSelectedIndex()) {
            0 -> {
                filterRecyclerView.visibility = View.VISIBLE
                presetRecyclerView.visibility = View.INVISIBLE
                lensRecyclerView.visibility = View.INVISIBLE
            }

            1 -> {
                if (isVideoMode) {
                    filterRecyclerView.visibility = View.INVISIBLE
                    presetRecyclerView.visibility = View.INVISIBLE
                    lensRecyclerView.visibility = View.VISIBLE
                } else {
                    filterRecyclerView.visibility = View.INVISIBLE
                    presetRecyclerView.visibility = View.VISIBLE
                    lensRecyclerView.visibility = View.INVISIBLE
                }
            }

            2 -> {
                filterRecyclerView.visibility = View.INVISIBLE
                presetRecyclerView.visibility = View.INVISIBLE
                lensRecyclerView.visibility = View.VISIBLE
            }
        }

        // Random is offered only on the filter and preset tabs.
        if (textTabView.getSelectedIndex() == 0 || (textTabView.getSelectedIndex() == 1 && !isVideoMode)) {
            randomButton.visibility = View.VISIBLE
        } else {
            randomButton.visibility = View.INVISIBLE
        }

        // Favourite is offered only on tab 0; an index outside 0 to 2 leaves favourite and cancel
        // as they were.
        when (textTabView.getSelectedIndex()) {
            0 -> favoriteButton.visibility = View.VISIBLE
            1 -> favoriteButton.visibility = View.INVISIBLE
            2 -> favoriteButton.visibility = View.INVISIBLE
        }

        // Cancel appears only when there is something to cancel: a current filter on tab 0, or a
        // selected preset on photo-mode tab 1; never on a lens tab.
        when (textTabView.getSelectedIndex()) {
            0 -> cancelButton.visibility =
                if (CameraFilterManager.currentFilter == null) View.INVISIBLE else View.VISIBLE

            1 -> cancelButton.visibility =
                if (isVideoMode || PresetManager.getSelectedPreset() == null) View.INVISIBLE else View.VISIBLE

            2 -> cancelButton.visibility = View.INVISIBLE
        }
    }

    /**
     * Fades the list container from 1 to 0 while sliding it from x 0 to -1000 over 300 ms; both
     * branches animate the same properties and differ only in the end action, FilterPopAction code
     * 11 in landscape and 12 in portrait.
     */
    fun animateContentOut() {
        val rotate = AppUtil.orientationLock
        val lockedOrientation: Int
        lockedOrientation = if (rotate != 1) {
            if (rotate != 2) AppUtil.physicalRotation else 1
        } else {
            0
        }
        if (lockedOrientation == 1 || lockedOrientation == 3) {
            val properties = arrayOf(AnimProperty("alpha", 1.0f, 0.0f), AnimProperty("translationX", 0.0f, -1000.0f))
            animateProperties(contentContainer, properties, 300L, FilterPopAction(this, 11))
        } else {
            val properties = arrayOf(AnimProperty("alpha", 1.0f, 0.0f), AnimProperty("translationX", 0.0f, -1000.0f))
            animateProperties(contentContainer, properties, 300L, FilterPopAction(this, 12))
        }
    }

    /**
     * Reverse of animateContentOut: made VISIBLE first so the fade from 0 to 1 and slide from
     * -1000 to 0 can be seen; both branches end with LazyValueSupplier(18).
     */
    fun animateContentIn() {
        contentContainer.visibility = View.VISIBLE
        val rotate = AppUtil.orientationLock
        val lockedOrientation: Int
        lockedOrientation = if (rotate != 1) {
            if (rotate != 2) AppUtil.physicalRotation else 1
        } else {
            0
        }
        if (lockedOrientation == 1 || lockedOrientation == 3) {
            val properties = arrayOf(AnimProperty("alpha", 0.0f, 1.0f), AnimProperty("translationX", -1000.0f, 0.0f))
            animateProperties(contentContainer, properties, 300L, LazyValueSupplier(18))
        } else {
            val properties = arrayOf(AnimProperty("alpha", 0.0f, 1.0f), AnimProperty("translationX", -1000.0f, 0.0f))
            animateProperties(contentContainer, properties, 300L, LazyValueSupplier(18))
        }
    }

    /**
     * The orientation goes straight to CenterLayoutManager; this class passes 1 for landscape
     * strips and 0 otherwise.
     */
    fun createLayoutManager(orientation: Int): CenterLayoutManager {
        return CenterLayoutManager(orientation)
    }

    /**
     * Drops the filter selection everywhere it is kept: editor, album fragment, adapter highlight,
     * CameraFilterManager and the cancel button.
     */
    fun clearSelection() {
        setSelectedFilterForFilterDetailEditView(null)
        AlbumGridFragment.selectedFilter = null
        // The old row is redrawn with payload 102 before selectedIndex becomes -1, while its
        // position is still known.
        filterListAdapter?.notifyItemChanged(filterListAdapter?.selectedIndex ?: 0, 102)
        filterListAdapter?.selectedIndex = -1
        CameraFilterManager.setFilter(null)
        cancelButton.visibility = View.GONE
    }

    /**
     * Choosing a preset first clears any filter, so this path never leaves a filter and a preset
     * selected together; then the strip's mark, the view model's presetName and the tabs are
     * updated to the new preset.
     */
    fun selectPresetAt(index: Int) {
        clearSelection()
        PresetManager.selectPreset(index)
        val adjustAdapter = presetRecyclerView.adapter as? CameraAdapter
        adjustAdapter?.setSelectedPosition(index)
        val selectedPreset = PresetManager.getSelectedPreset()
        c_2.a_4.C(4, "$TAG - doSelectPreset 选中某个预设 index: $index ${selectedPreset?.toJson()}")
        // Indexes the preset list directly, so an index outside 0 to size-1 throws here, after
        // PresetManager.selectPreset has already run.
        val presetName = PresetManager.getPresets()[index].name

        cameraToolsViewModel.presetName.value = presetName

        adjustAdapter?.notifyDataSetChanged()
        refreshTextTabs()
    }

    companion object {
        const val TAG = "CameraFilterPopView"
        /**
         * Pixel values from dpToPxInt, computed once when the companion is first initialized.
         */
        val BASE_HEIGHT_DP_PANEL = AppUtil.dpToPxInt(40)
        val BASE_HEIGHT_DP = AppUtil.dpToPxInt(60)

        /**
         * Prepares the pop each time it is shown. A highlight cleared to -1 is reseeded from
         * CameraFilterManager and passed to showContentPanel, which snaps the list in and scrolls
         * to it; setShowing(true) follows that call because showContentPanel sets it false.
         */
        @JvmStatic
        fun onShow(view: CameraFilterPopView) {
            val filterListAdapter = view.filterListAdapter
            val position: Int?
            if (filterListAdapter != null && filterListAdapter.selectedIndex == -1) {
                view.filterListAdapter?.selectedIndex = CameraFilterManager.indexOfCurrentFilter()
                position = view.filterListAdapter?.selectedIndex
            } else {
                position = view.filterListAdapter?.selectedIndex
            }
            c_2.a_4.C(3, "$TAG - show scrollPosition: null pos: $position")
            view.showContentPanel(false, position)
            view.filterDetailEditView.setShowing(true)
            val currentIndex = CameraFilterManager.indexOfCurrentFilter()
            view.refreshFilterItem()
            // With a listed current filter its row is scrolled to and redrawn with payload 101;
            // either way selectedIndex then takes the current index, which may be negative.
            if (currentIndex >= 0) {
                val message = "initPropSelect, index: $currentIndex lastIndex: ${view.filterListAdapter?.selectedIndex}"
                c_2.a_4.C(3, "$TAG - $message")
                view.filterListLayoutManger.smoothScrollToPosition(
                    view.filterRecyclerView,
                    RecyclerView.State(),
                    currentIndex
                )
                view.filterListAdapter?.notifyItemChanged(currentIndex, 101)
            }
            view.filterListAdapter?.selectedIndex = currentIndex
            if (CameraFilterManager.currentFilter != null) {
                view.cancelButton.visibility = View.VISIBLE
            } else {
                view.cancelButton.visibility = View.GONE
            }
            // The editor gets the album fragment's selected filter set, which onPopDismiss and
            // clearSelection set to null, so after either it opens with none.
            view.setSelectedFilterForFilterDetailEditView(AlbumGridFragment.selectedFilter)
            // Only when the editor has a selected item (index 0 or more) is the scroll to it
            // posted, 200 ms later.
            if (view.filterDetailEditView.setAdapter.selectedIndex >= 0) {
                view.postDelayed(FilterScrollRunnable(view, 0), 200L)
            }
            view.refreshTextTabs()
        }

        /**
         * Hides the preset detail panel at once and zeroes its translation, so a later show starts
         * untranslated; resetPresetDetailPanel does the same.
         */
        @JvmStatic
        fun hidePresetDetailPanel(view: CameraFilterPopView) {
            view.presetDetailEditView.visibility = View.GONE
            view.presetDetailEditView.translationX = 0.0f
            view.presetDetailEditView.translationY = 0.0f
        }

        @JvmStatic
        fun hideContentPanel(view: CameraFilterPopView) = hideContentContainer(view)

        /**
         * Smooth-scrolls the editor's item list to its adapter's selected index; onShow only posts
         * this when that index is 0 or more.
         */
        @JvmStatic
        fun scrollEditItemToSelected(view: CameraFilterPopView) {
            val layoutManager = view.filterDetailEditView.setLayoutManager
            val recyclerView = view.filterDetailEditView.editItemRecyclerView
            val selectIndex = view.filterDetailEditView.setAdapter.selectedIndex
            layoutManager.smoothScrollToPosition(recyclerView, RecyclerView.State(), selectIndex)
        }

        /**
         * Picks a random entry on the current tab: a filter on tab 0, a preset on tab 1, nothing
         * on other tabs. Tab 1 is not checked against video mode, where it is the lens tab;
         * refreshTextTabs hides the random button there.
         */
        @JvmStatic
        fun selectRandom(view: CameraFilterPopView) {
            when (view.textTabView.getSelectedIndex()) {
                0 -> {
                    // Random.nextInt(size) throws IllegalArgumentException on an empty filter
                    // list; with 8 filters it returns 0 to 7.
                    val index = Random.nextInt(CameraFilterManager.filters.size)
                    CameraFilterManager.setFilter(CameraFilterManager.filters[index])
                    view.refreshFilterItem()
                    view.scrollToFilter(index, view.filterListLayoutManger)
                }

                // Math.random() lies in [0, 1), so truncation gives 0 to size-1; e.g. 0.73 with 5
                // presets is 3.65, index 3. An empty list gives 0, which selectPresetAt then
                // indexes.
                1 -> view.selectPresetAt((Math.random() * PresetManager.getPresets().size).toInt())
            }
        }

        /**
         * hideLensPanel and hideLensEditView have identical bodies: the lens panel goes GONE at
         * once, with no animation and no translation reset, unlike hideLensPanelAnimated.
         */
        @JvmStatic
        fun hideLensPanel(view: CameraFilterPopView) {
            view.lensEditView.visibility = View.GONE
        }

        @JvmStatic
        fun hideLensEditView(view: CameraFilterPopView) {
            view.lensEditView.visibility = View.GONE
        }

        /**
         * Tab 0 clears the filter. Tab 1 deselects the preset, copies PresetManager.selectedIndex
         * as it reads after that call into lastSelectedIndex, unmarks the strip and refreshes the
         * tabs; other tabs do nothing.
         */
        @JvmStatic
        fun cancelSelection(view: CameraFilterPopView) {
            when (view.textTabView.getSelectedIndex()) {
                0 -> view.clearSelection()

                1 -> {
                    PresetManager.selectPreset(-1)
                    PresetManager.lastSelectedIndex = PresetManager.selectedIndex
                    val adapter = view.presetRecyclerView.adapter as? CameraAdapter
                    adapter?.setSelectedPosition(-1)
                    view.refreshTextTabs()
                }
            }
        }

        @JvmStatic
        fun resetPresetDetailPanel(view: CameraFilterPopView) {
            view.presetDetailEditView.visibility = View.GONE
            view.presetDetailEditView.translationX = 0.0f
            view.presetDetailEditView.translationY = 0.0f
        }

        @JvmStatic
        fun hideContentContainer(view: CameraFilterPopView) {
            view.contentContainer.visibility = View.GONE
            // Slid out by a close, not for the detail editor: the pop, a full-screen layer that takes
            // taps, goes with it, so the camera's controls under it take them again.
            if (!view.filterDetailEditView.isInteractive) view.visibility = View.GONE
        }

        /**
         * Closes the filter-set editor: it is set VISIBLE at translation 0, then animated 1000 px
         * off along x in landscape or y in portrait, while animateContentIn brings the list back.
         * Setting the start values first makes the slide always begin from the open position.
         */
        @JvmStatic
        fun hideFilterDetailPanel(view: CameraFilterPopView) {
            val rotate = AppUtil.orientationLock
            val lockedOrientation: Int
            lockedOrientation = if (rotate != 1) {
                if (rotate != 2) AppUtil.physicalRotation else 1
            } else {
                0
            }
            if (lockedOrientation == 1 || lockedOrientation == 3) {
                view.filterDetailEditView.visibility = View.VISIBLE
                view.filterDetailEditView.translationX = 0.0f
                view.filterDetailEditView.translationY = 0.0f
                view.filterDetailEditView.animate().translationX(1000.0f)
            } else {
                view.filterDetailEditView.visibility = View.VISIBLE
                view.filterDetailEditView.translationX = 0.0f
                view.filterDetailEditView.translationY = 0.0f
                view.filterDetailEditView.animate().translationY(1000.0f)
            }
            view.animateContentIn()
        }

        /**
         * Slides the lens panel from its current translation to 1000 px over 200 ms, ending with
         * FilterPopAction code 5 in landscape and 7 in portrait; visibility is not changed here.
         */
        @JvmStatic
        fun hideLensPanelAnimated(view: CameraFilterPopView) {
            val rotate = AppUtil.orientationLock
            val lockedOrientation: Int
            lockedOrientation = if (rotate != 1) {
                if (rotate != 2) AppUtil.physicalRotation else 1
            } else {
                0
            }
            if (lockedOrientation == 1 || lockedOrientation == 3) {
                animateProperty(
                    view.lensEditView, "translationX",
                    view.lensEditView.translationX, 1000f, 200L, FilterPopAction(view, 5)
                )
            } else {
                animateProperty(
                    view.lensEditView, "translationY",
                    view.lensEditView.translationY, 1000f, 200L, FilterPopAction(view, 7)
                )
            }
        }

        /**
         * Opposite of hideFilterDetailPanel: the list fades out while the editor starts 1000 px
         * off on the orientation's axis and animates to 0. setShowing(true) is called at once, not
         * when the animation ends.
         */
        @JvmStatic
        fun showFilterDetailPanel(view: CameraFilterPopView) {
            view.animateContentOut()
            view.filterDetailEditView.visibility = View.VISIBLE
            val rotate = AppUtil.orientationLock
            val lockedOrientation: Int
            lockedOrientation = if (rotate != 1) {
                if (rotate != 2) AppUtil.physicalRotation else 1
            } else {
                0
            }
            if (lockedOrientation == 1 || lockedOrientation == 3) {
                view.filterDetailEditView.translationX = 1000.0f
                view.filterDetailEditView.translationY = 0.0f
                view.filterDetailEditView.animate().translationX(0.0f)
            } else {
                view.filterDetailEditView.translationX = 0.0f
                view.filterDetailEditView.translationY = 1000.0f
                view.filterDetailEditView.animate().translationY(0.0f)
            }
            view.filterDetailEditView.setShowing(true)
        }

        /**
         * The zero translation set first is replaced by animateProperty's start value of 1000, so
         * the panel slides in over 200 ms from the right in landscape or from below in portrait.
         */
        @JvmStatic
        fun showLensPanel(view: CameraFilterPopView) {
            view.lensEditView.visibility = View.VISIBLE
            view.lensEditView.translationX = 0.0f
            view.lensEditView.translationY = 0.0f
            val rotate = AppUtil.orientationLock
            val lockedOrientation: Int
            lockedOrientation = if (rotate != 1) {
                if (rotate != 2) AppUtil.physicalRotation else 1
            } else {
                0
            }
            if (lockedOrientation == 1 || lockedOrientation == 3) {
                animateProperty(view.lensEditView, "translationX", 1000f, 0f, 200L, LazyValueSupplier(18))
            } else {
                animateProperty(view.lensEditView, "translationY", 1000f, 0f, 200L, LazyValueSupplier(18))
            }
        }

        /**
         * Accessors for the private panels and lens strip, for callers outside this class.
         */
        @JvmStatic
        fun filterDetailEditViewOf(view: CameraFilterPopView): FilterDetailEditView {
            return view.filterDetailEditView
        }

        @JvmStatic
        fun lensEditViewOf(view: CameraFilterPopView): CameraLensEditView {
            return view.lensEditView
        }

        @JvmStatic
        fun lensRecyclerViewOf(view: CameraFilterPopView): RecyclerView {
            return view.lensRecyclerView
        }

        @JvmStatic
        fun presetDetailEditViewOf(view: CameraFilterPopView): CameraPresetDetailEditView {
            return view.presetDetailEditView
        }

        /**
         * Same as hideLensPanelAnimated but for the preset detail panel, ending with
         * FilterPopAction code 8 in landscape and 9 in portrait.
         */
        @JvmStatic
        fun hidePresetDetailPanelAnimated(view: CameraFilterPopView) {
            val rotate = AppUtil.orientationLock
            val lockedOrientation: Int
            lockedOrientation = if (rotate != 1) {
                if (rotate != 2) AppUtil.physicalRotation else 1
            } else {
                0
            }
            if (lockedOrientation == 1 || lockedOrientation == 3) {
                animateProperty(
                    view.presetDetailEditView, "translationX",
                    view.presetDetailEditView.translationX, 1000f, 200L, FilterPopAction(view, 8)
                )
            } else {
                animateProperty(
                    view.presetDetailEditView, "translationY",
                    view.presetDetailEditView.translationY, 1000f, 200L, FilterPopAction(view, 9)
                )
            }
        }

        /**
         * Hands the change to PreviewSwitchManager.startSwitch with an AuthServiceClient carrying
         * the chosen CameraInfo and intensity string, then gives a tick vibration.
         */
        @JvmStatic
        fun onFilterEffectSelected(
            view: CameraFilterPopView,
            lutFilter: CameraInfo,
            adjustedIntensity: String
        ) {
            PreviewSwitchManager.startSwitch(view, false, AuthServiceClient(view, lutFilter, adjustedIntensity))
            val type = ClickType.tick
            val controller = CameraController2.instance
            // Vibrates unless a controller exists and reports haptics disabled; with no controller
            // the tick still happens.
            if (controller == null || !controller.isHapticsDisabled()) {
                AppUtil.vibrate(view, type)
            }
        }

        /**
         * The filter is copied through setSelectFilter before it reaches the editor.
         */
        @JvmStatic
        fun selectFilter(view: CameraFilterPopView, filter: LutFilter) {
            view.setSelectFilter(filter)
        }

        /** selectFilter under CameraDelegate's name: a filter set's filter goes to the detail editor. */
        @JvmStatic
        fun showFilterSet(view: CameraFilterPopView, filter: LutFilter) = selectFilter(view, filter)

        /** scrollEditItemToSelected, posted 200 ms after show once the editor is laid out. */
        @JvmStatic
        fun onLayoutReady(view: CameraFilterPopView) = scrollEditItemToSelected(view)

        /** The lens panel's cancel and done close it (animated) under this name. */
        @JvmStatic
        fun hideLensEdit(view: CameraFilterPopView) = hideLensPanelAnimated(view)

        /** The preset detail panel's cancel and confirm close it (animated) under this name. */
        @JvmStatic
        fun closePresetDetail(view: CameraFilterPopView) = hidePresetDetailPanelAnimated(view)

        /** showFilterDetailPanel under CameraDelegate's name. */
        @JvmStatic
        fun showSetPanel(view: CameraFilterPopView) = showFilterDetailPanel(view)

        /**
         * Shows the adapter's options for filter only while a filter adapter is set, passing
         * whether the locked orientation is landscape and FilterPopAction code 13 as the callback.
         */
        @JvmStatic
        fun openFilterOptions(view: CameraFilterPopView, filter: LutFilter) {
            if (view.filterListAdapter != null) {
                val context = view.context
                val rotate = AppUtil.orientationLock
                val lockedOrientation: Int
                lockedOrientation = if (rotate != 1) {
                    if (rotate != 2) AppUtil.physicalRotation else 1
                } else {
                    0
                }
                VerticalFilterAdapter.showFilterOptions(
                    context,
                    filter,
                    lockedOrientation == 1 || lockedOrientation == 3,
                    FilterPopAction(view, 13)
                )
            }
        }
    }
}
