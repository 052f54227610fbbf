/*
 * Hosts a filter's detail editor. It has a centred, snapping list of edit items (strength,
 * optional EV, grain, vignette, optional frame type) with a placeholder at each end, a value scale
 * for the selected item, a frame type list, and close, revert and confirm buttons whose clicks go
 * to listener. setSelectedFilter loads a filter, keeps a Gson-made copy in originalFilter,
 * rebuilds the item list and selects index 1. selectEditItem then moves the selection, or on a
 * repeat tap resets that value to its default. Scale scrolls report the selected item's key and
 * value through listener.onValueChanged, getEditItemValue turns filter values into scale
 * positions, and updateLayout switches list, scale and margins between portrait and landscape.
 */
package com.valmevik.camera.common.filterlist

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.s0_2
import binding.bindView
import com.brabemex.lib_base.view.base.BaseImageView
import com.brabemex.lib_base.view.recycler.CenterLayoutManager
import com.bumptech.glide.c_2
import com.google.gson.Gson
import com.valmevik.camera.R
import com.valmevik.lib_base.R as BaseR
import app.util4.AppUtil as DeviceUtil
import app.util4.NavigationMode as NavigationBarType
import app.util4.DisplayHelper as ScreenUtil
import extensions.children
import extensions.roundValue
import filterdetail.EditItemSnapScrollListener
import filterdetail.FilterDetailEditListener
import app.camera.filter2.FilterDetailItem
import app.camera.filter2.SetFilterAdapter as FilterDetailItemAdapter
import filterdetail.FilterDetailItemType
import filterdetail.FrameTypeListener
import app.camera.filter2.LandSetFilterAdapter as VerticalFilterDetailItemAdapter
import filters.FilterInfo
import filters.FrameType
import scaleview.ScrollIndicatorViewInterface

open class FilterDetailEditView(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    private val logTag = "FilterDetailEditView"

    /** The log tag under the name the scale-scroll handler reads. */
    val TAG: String get() = logTag

    /**
     * These views are bound to children of the layout inflated in init, so they can only be used
     * after that inflate.
     */
    private val closeButton: View by bindView(R.id.iv_filter_set_close, this)
    private val okButton: BaseImageView by bindView(R.id.iv_filter_set_select, this)
    val revertButton: BaseImageView by bindView(R.id.iv_filter_set_return, this)
    val editItemRecyclerView: RecyclerView by bindView(R.id.iv_filter_set_list_2, this)
    val valueScrollViewContainerView: View by bindView(R.id.fl_filter_set_scroll, this)
    val valueScrollViewContainerViewForLand: View by bindView(R.id.scrollContainerForLandscape, this)
    val frameTypeRecyclerView: FrameTypeRecyclerView by bindView(R.id.frameTypeRecyclerView, this)

    /**
     * Both are cast from the inflated layout in init; the horizontal one serves portrait and the
     * vertical one landscape, as isLandscapeOrientation decides.
     */
    private val horizontalScrollIndicator: ScrollIndicatorViewInterface
    private val verticalScrollIndicator: ScrollIndicatorViewInterface

    /**
     * Receives button clicks, value changes and frame type choices; while it is null those events
     * are dropped, and updateEditItemList also leaves EV out because isEvEnabled is asked through
     * it.
     */
    var listener: FilterDetailEditListener? = null

    /** Whether the editor is on screen and takes input (the hosts set it as they show or hide it). */
    var isInteractive = false

    /** The popup's names for the portrait (horizontal) and landscape (vertical) value scales. */
    val primaryControl: ScrollIndicatorViewInterface get() = horizontalScrollIndicator
    val secondaryControl: ScrollIndicatorViewInterface get() = verticalScrollIndicator

    /**
     * The filter being edited, changed in place when selectEditItem resets a value; originalFilter
     * is a separate copy made in setSelectedFilter, or null.
     */
    var selectFilter : FilterInfo? = null
    var originalFilter: FilterInfo? = null

    /** selectFilter under the pop view's name. */
    val selectedFilter: FilterInfo?
        get() = selectFilter

    /**
     * Always starts and ends with a PlaceHolder item, so the first real item sits at index 1.
     * updateEditItemList replaces the whole list, and the adapter only sees the new one once it is
     * assigned to setAdapter.items.
     */
    var filterDetailItemData : MutableList<FilterDetailItem> = mutableListOf()
    /**
     * Assigned in init and replaced by updateLayout, which picks the orientation and the adapter
     * type.
     */
    lateinit var setLayoutManager: CenterLayoutManager
    lateinit var setAdapter: FilterDetailItemAdapter

    /**
     * Rebuilds the list for the current orientation: a vertical manager with the landscape
     * adapter, or a horizontal one with the portrait adapter, both over filterDetailItemData. It
     * then places the buttons, value containers and lists above the navigation bar, so it is meant
     * to run after an orientation change.
     */
    fun updateLayout() {
        c_2.a_4.C(4, "$logTag - updateLayout")

        if (DeviceUtil.isLandscape()) {
            setLayoutManager = CenterLayoutManager(context, RecyclerView.VERTICAL, false)
            setAdapter = VerticalFilterDetailItemAdapter(filterDetailItemData)
        } else {
            setLayoutManager = CenterLayoutManager(context, RecyclerView.HORIZONTAL, false)
            setAdapter = FilterDetailItemAdapter(filterDetailItemData)
        }
        // onItemAction centres the given position, and onItemClick below routes taps to
        // selectEditItem; both must be set again because the adapter is new.
        setAdapter.onItemAction = { position: Int ->
            setLayoutManager.smoothScrollToPosition(editItemRecyclerView, RecyclerView.State(), position)
        }
        editItemRecyclerView.layoutManager = setLayoutManager
        editItemRecyclerView.adapter = setAdapter

        setAdapter.onItemClick = { position: Int -> selectEditItem(this, position) }

        // With a gesture bar a fixed 30dp is used; otherwise the bar's height plus 10dp, e.g. a
        // 100px bar plus 10dp at density 3 gives 130px.
        val closeBottomMargin = if (ScreenUtil.navigationBarType() == NavigationBarType.GestureBar) {
            ScreenUtil.dimen(BaseR.dimen.dimen_30dp)
        } else {
            ScreenUtil.navigationBarHeight + ScreenUtil.dimen(BaseR.dimen.dimen_10dp)
        }
        val okBottomMargin = if (ScreenUtil.navigationBarType() == NavigationBarType.GestureBar) {
            ScreenUtil.dimen(BaseR.dimen.dimen_30dp)
        } else {
            ScreenUtil.navigationBarHeight + ScreenUtil.dimen(BaseR.dimen.dimen_10dp)
        }

        closeButton.children(upChild = true, setMargin = {
            it.bottomMargin = okBottomMargin
            it.marginEnd = closeBottomMargin
        })
        revertButton.children(upChild = true, setMargin = {
            it.bottomMargin = okBottomMargin
            it.marginEnd = closeBottomMargin
        })
        okButton.children(upChild = true, setMargin = {
            it.bottomMargin = okBottomMargin
            it.marginEnd = closeBottomMargin
        })

        // INVISIBLE rather than GONE keeps the hidden container's space in the layout.
        if (DeviceUtil.isLandscape()) {
            valueScrollViewContainerView.visibility = View.INVISIBLE
            valueScrollViewContainerViewForLand.visibility = View.VISIBLE
            valueScrollViewContainerViewForLand.children(upChild = true, setMargin = {
                it.marginEnd = ScreenUtil.navigationBarHeight
            })
        } else {
            valueScrollViewContainerView.visibility = View.VISIBLE
            valueScrollViewContainerViewForLand.visibility = View.INVISIBLE
            valueScrollViewContainerView.children(upChild = true, setMargin = {
                it.bottomMargin = ScreenUtil.navigationBarHeight
            })
        }
        // Re-registers the scale callback on the indicator that matches the new orientation.
        setupScrollListener()

        // The frame list follows isLandscapeOrientation rather than isLandscape;
        // notifyDataSetChanged rebinds its rows under the new layout manager.
        frameTypeRecyclerView.apply {
            setLayoutDirection(isLandscapeOrientation())
            adapter?.notifyDataSetChanged()
        }
        frameTypeRecyclerView.children(upChild = true, setMargin = {
            it.bottomMargin = ScreenUtil.navigationBarHeight
        })
        editItemRecyclerView.children(upChild = true, setMargin = {
            it.bottomMargin = if (isLandscapeOrientation()) 0 else ScreenUtil.navigationBarHeight
        })
    }

    /**
     * Supplies the adapter used in init; because it is open, a subclass can return another
     * portrait adapter. updateLayout does not call it.
     */
    open fun getSetListAdapter(): FilterDetailItemAdapter = FilterDetailItemAdapter(filterDetailItemData)

    /**
     * Acts on both scales, whichever one is visible.
     */
    fun setScrollIndicatorShown(shown: Boolean) {
        if (shown) {
            horizontalScrollIndicator.show()
            verticalScrollIndicator.show()
        } else {
            horizontalScrollIndicator.hide()
            verticalScrollIndicator.hide()
        }
    }

    // Orientations 1 and 3 lay the value scale out vertically.
    private fun isLandscapeOrientation(): Boolean {
        // orientationMode 1 maps to 0 (horizontal scale) and 2 maps to 1 (vertical scale); any
        // other mode falls back to orientationIndex, e.g. an index of 3 gives a vertical scale.
        val orientation = when (DeviceUtil.orientationMode) {
            1 -> 0
            2 -> 1
            else -> DeviceUtil.orientationIndex
        }
        return orientation == 1 || orientation == 3
    }

    /**
     * Only the scale for the current orientation gets the callback. The lambda reads setAdapter
     * and its selectedIndex when it fires, so a value goes to the item selected at that moment,
     * even after updateLayout swaps the adapter.
     */
    fun setupScrollListener() {
        val scrollListener = { value: Int ->
            listener?.onValueChanged(setAdapter.items[setAdapter.selectedIndex].key, value)
        }

        if (isLandscapeOrientation()) {
            verticalScrollIndicator.setOnScrollListener(scrollListener)
        } else {
            horizontalScrollIndicator.setOnScrollListener(scrollListener)
        }
    }

    fun updateEditItemList() {
        // EV is added only when listener says it is enabled, and FrameType only when the filter's
        // type equals 8, so indices shift between filters; e.g. without EV, Grain sits at index 2
        // rather than 3.
        filterDetailItemData = mutableListOf<FilterDetailItem>().apply {
            add(FilterDetailItem(FilterDetailItemType.PlaceHolder, 0))
            add(FilterDetailItem(FilterDetailItemType.Strength, R.drawable.icon_vignette_change))
            if (listener?.isEvEnabled() == true) add(FilterDetailItem(FilterDetailItemType.EV, R.drawable.icon_vignette_plus))
            add(FilterDetailItem(FilterDetailItemType.Grain, R.drawable.icon_vignette_point))
            add(FilterDetailItem(FilterDetailItemType.Vignette, R.drawable.icon_vignette_adj))
            c_2.a_4.C(3, "$logTag - updateEditItemList ${selectFilter?.type}")
            if (selectFilter?.type == 8) add(FilterDetailItem(FilterDetailItemType.FrameType, R.drawable.icon_frame_type))
            add(FilterDetailItem(FilterDetailItemType.PlaceHolder, 0))
        }
    }

    /**
     * Shows the frame type list only while the selected item is FrameType; GONE takes it out of
     * the layout. The selected index must be valid in filterDetailItemData.
     */
    fun updateFrameTypeVisibility() {
        if (filterDetailItemData[setAdapter.selectedIndex].key == FilterDetailItemType.FrameType) {
            frameTypeRecyclerView.visibility = View.VISIBLE
        } else {
            frameTypeRecyclerView.visibility = View.GONE
        }
    }

    /**
     * The active reset image is used when any of strength, EV, grain, vignette amount or vignette
     * midpoint differs from its default; a null filter gets the disabled image.
     */
    fun updateRevertButton() {
        val filter = selectFilter
        if (filter != null && (filter.strength != filter.defaultStrength || filter.ev != filter.defaultEv ||
                    filter.grain != filter.defaultGrain || filter.vignetteAmount != filter.defaultVignetteAmount ||
                    filter.vignetteMidpoint != filter.defaultVignetteMidpoint)
        ) {
            revertButton.apply { setBackgroundResource(R.drawable.lut_detial_reset) }
        } else {
            revertButton.apply { setBackgroundResource(R.drawable.lut_detial_reset_disable) }
        }
    }

    /** Refreshes the controls that follow the filter's values (the revert button) after a change. */
    fun updateControls() = updateRevertButton()

    /**
     * Only stores the index: unlike selectEditItem it does not redraw rows, scroll, or refresh the
     * other controls.
     */
    fun setActiveIndex(index: Int) {
        setAdapter.selectedIndex = index
    }

    /**
     * Loads a filter into the editor: replaces the item list, selects the first real item (index
     * 1, Strength), centres it, and syncs the frame list, revert button, value container and
     * scale.
     */
    fun setSelectedFilter(filter: FilterInfo?) {
        DeviceUtil.logD(logTag, "setSelectedFilter ${filter?.toString()}")
        originalFilter = if (filter != null) {
            // A Gson round trip gives originalFilter its own object built from the serialised
            // fields, so in-place edits to selectFilter do not reach it.
            val copy: FilterInfo = Gson().fromJson(Gson().toJson(filter), FilterInfo::class.java)
            copy
        } else {
            null
        }
        setAdapter.selectedIndex = 1
        selectFilter = filter
        // selectFilter must be set before this call, since the item list depends on its type.
        updateEditItemList()
        setAdapter.items = filterDetailItemData
        // The scroll runs 10ms later, after notifyDataSetChanged below.
        postDelayed({
            setLayoutManager.smoothScrollToPosition(editItemRecyclerView, RecyclerView.State(), setAdapter.selectedIndex)
        }, 10L)
        setAdapter.notifyDataSetChanged()
        // A null filter falls back to FrameType.fromValue(0).
        val frameType = FrameType.fromValue(filter?.frameTypeValue() ?: 0)
        frameTypeRecyclerView.setSelected(frameType)
        DeviceUtil.logI(
            logTag,
            "setSelectedFilter, \u5f53\u9009\u62e9\u4e86\u6ee4\u955c\uff0c\u5f53\u524d\u6ee4\u955c\u7684 frameType: $frameType"
        )
        updateRevertButton()
        updateFrameTypeVisibility()
        updateValueContainerVisibility()
        // Puts the portrait scale at strength / 0.5, as getEditItemValue does for Strength, e.g. a
        // strength of 30 gives 60. updateValueContainerVisibility above has already posted a
        // scroll for the selected item.
        horizontalScrollIndicator.scrollToValue(
            selectFilter?.let { ((it.strengthValue() - 0.0F) / 0.5F + 0.0F).toInt() } ?: 0
        )
    }

    /**
     * For FrameType the current orientation's value container is hidden; for any other item it is
     * shown and its scale is moved to that item's value. The scroll is posted, so it runs on a
     * later main-thread message after the visibility change.
     */
    fun updateValueContainerVisibility() {
        if (filterDetailItemData[setAdapter.selectedIndex].key == FilterDetailItemType.FrameType) {
            if (isLandscapeOrientation()) {
                valueScrollViewContainerViewForLand.visibility = View.INVISIBLE
            } else {
                valueScrollViewContainerView.visibility = View.INVISIBLE
            }
        } else {
            if (isLandscapeOrientation()) {
                valueScrollViewContainerViewForLand.visibility = View.VISIBLE
            } else {
                valueScrollViewContainerView.visibility = View.VISIBLE
            }
            val value = getEditItemValue(setAdapter.let { it.items[it.selectedIndex].key }, selectFilter)
            post {
                if (isLandscapeOrientation()) {
                    verticalScrollIndicator.scrollToValue(value)
                } else {
                    horizontalScrollIndicator.scrollToValue(value)
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun selectEditItem(view: FilterDetailEditView, index: Int) {
            val oldSelect = view.setAdapter.selectedIndex
            view.setAdapter.selectedIndex = index
            if (index == oldSelect) {
                when (view.setAdapter.let { it.items[it.selectedIndex].key }) {
                    FilterDetailItemType.Strength -> view.selectFilter?.strength = view.selectFilter?.defaultStrength!!
                    FilterDetailItemType.EV       -> view.selectFilter?.ev = view.selectFilter?.defaultEv!!
                    FilterDetailItemType.Grain    -> view.selectFilter?.grain = view.selectFilter?.defaultGrain!!
                    FilterDetailItemType.Vignette -> view.selectFilter?.resetVignette()
                    else -> Unit
                }
                view.setAdapter.notifyDataSetChanged()
            } else {
                view.setAdapter.notifyItemChanged(index)
                view.setAdapter.notifyItemChanged(oldSelect)
            }
            view.setLayoutManager.smoothScrollToPosition(view.editItemRecyclerView, RecyclerView.State(), index)
            view.updateRevertButton()
            view.updateFrameTypeVisibility()
            view.updateValueContainerVisibility()
        }

        /** A filter set tile's click: selects that edit item ([selectEditItem]). */
        @JvmStatic
        fun handleFilterSetClick(view: FilterDetailEditView, index: Int) = selectEditItem(view, index)

        /**
         * Converts the filter's value for an item into a whole scale position, truncated toward
         * zero. A null filter gives 0 for every key, and any key without its own case, such as
         * FrameType, uses strength.
         */
        @JvmStatic
        fun getEditItemValue(key: FilterDetailItemType, selectFilter: FilterInfo?): Int {
            return when (key) {
                // strength / 0.5, e.g. 50 gives 100.
                FilterDetailItemType.Strength -> {
                    val s2 = 0.0000F
                    val perUnits = 0.5000F
                    if (selectFilter == null) {
                        0
                    } else {
                        (s2 + (selectFilter.strengthValue() - 0.0F) / perUnits).toInt()
                    }
                }
                // perUnits is 50, so the position is (ev + 2) * 50: -2 gives 0, 0 gives 100 and 2
                // gives 200.
                FilterDetailItemType.EV -> {
                    val s2 = 0.0000F
                    val perUnits = 1 / 0.02F

                    if (selectFilter == null) {
                        0
                    } else {
                        (s2 + (selectFilter.evValue() - -2F) * perUnits).toInt()
                    }
                }
                // grain is scaled by 100, passed through roundValue, then divided by 0.5; e.g. a
                // grain of 0.25 gives roundValue(25.0) / 0.5, which is 50 when that rounds to 25.
                FilterDetailItemType.Grain -> {
                    val min = 0.0000F
                    val s2 = 0.0000F
                    val perUnits = 0.5000F

                    if (selectFilter == null) {
                        0
                    } else {
                        val grain = if (selectFilter.grain == selectFilter.defaultGrain) {
                            selectFilter.defaultGrain
                        } else {
                            selectFilter.grain
                        }
                        val s1 = roundValue(grain * 100.0000F)
                        (s2 + (s1 - min) / perUnits).toInt()
                    }
                }
                // Computes (vignette + 100) / 200 * 200, which is vignette + 100 up to float
                // rounding: -100 gives 0, 0 gives 100 and 100 gives 200.
                FilterDetailItemType.Vignette -> {
                    val s2 = 0.0000F
                    val min = -100.0F
                    val perUnits = 1/200.0000F

                    if (selectFilter == null) {
                        0
                    } else {
                        ((s2 + (selectFilter.vignetteValue() - min) * perUnits) * 200).toInt()
                    }
                }
                else -> {
                    val s2 = 0.0000F
                    val perUnits = 0.5000F

                    if (selectFilter == null) {
                        0
                    } else {
                        (s2 + (selectFilter.strengthValue() - 0F) / perUnits).toInt()
                    }
                }
            }
        }
    }

    /**
     * Order matters: the layout is inflated before any bound view or findViewById lookup, and both
     * indicators are assigned before setupScrollListener uses them.
     */
    init {
        View.inflate(context, R.layout.filter_detail_edit_view, this)

        // Frame type choices are forwarded to this view's listener, read at the time of the
        // choice.
        frameTypeRecyclerView.apply {
            setLayoutDirection(false)
            listener = object : FrameTypeListener {
                override fun onFrameTypeSelected(frameType: FrameType) {
                    this@FilterDetailEditView.listener?.onFrameTypeChanged(frameType)
                }
            }
        }

        horizontalScrollIndicator =
            findViewById<View>(R.id.hs_filter_set_scroll) as ScrollIndicatorViewInterface
        verticalScrollIndicator =
            findViewById<View>(R.id.filter_detail_vertical_scroll_view) as ScrollIndicatorViewInterface

        setupScrollListener()
        closeButton.setOnClickListener {
            listener?.onClose()
        }

        revertButton.setOnClickListener {
            listener?.onRevert()
        }
        okButton.setOnClickListener {
            listener?.onConfirm()
        }

        // Starts horizontal with the adapter from getSetListAdapter; updateLayout later swaps in
        // the orientation's own manager and adapter. At this point listener and selectFilter are
        // null, so the list holds only Strength, Grain and Vignette between the placeholders.
        setLayoutManager = CenterLayoutManager(context, RecyclerView.HORIZONTAL, false)
        setAdapter = getSetListAdapter()
        updateEditItemList()

        setAdapter.items = filterDetailItemData
        editItemRecyclerView.layoutManager = setLayoutManager
        editItemRecyclerView.hasFixedSize()
        // With no item animator, notifyItemChanged in selectEditItem redraws rows without change
        // animations.
        editItemRecyclerView.itemAnimator = null
        editItemRecyclerView.adapter = setAdapter

        setAdapter.onItemClick = { position: Int -> selectEditItem(this, position) }
        // snap the edit items to the center while scrolling
        val helper = s0_2(0)
        helper.a(editItemRecyclerView)
        editItemRecyclerView.addOnScrollListener(EditItemSnapScrollListener(helper, this))
        // Syncs the frame list and value container with the initial selection before any filter is
        // set.
        updateFrameTypeVisibility()
        updateValueContainerVisibility()
    }
}
