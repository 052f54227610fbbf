/*
 * Hosts the filter picker: a RecyclerView of filters plus cancel, random and favourite-list
 * buttons, inflated from photo_edit_filter_list_view. The constructor inflates first because the
 * view properties are bound to views in that layout. It then builds the layout manager and adapter
 * before updateCancelButtonVisibility reads the adapter. Orientation sets both the list direction
 * and the button margins, and PhotoEditFilterPresetContainerView.refreshLayout calls
 * updateButtonMargins again. The "Camera_FiltersChange" subscription is tied to the hosting
 * activity's lifecycle.
 */
package com.valmevik.camera.edit.view.filter

import app.camera.filter2.LandFilterAdapter
import app.camera.filter2.VerticalFilterAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.Surface
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import binding.viewFlowLatest
import camera.CameraFilterManager
import com.brabemex.lib_base.view.recycler.CenterLayoutManager
import com.bumptech.glide.c_2
import com.jeremyliao.liveeventbus.LiveEventBus
import com.valmevik.camera.R
import app.photoedit3.FilterClickListener
import app.imaging.GLFilterManager
import app.photoedit.LayoutConfigurator
import app.filter.EventObserver
import app.camera.ui.QuickActionClickListener
import selection.FilterSelectListener
import camera.ui.CameraDeferredTask
import app.util4.AppUtil
import app.util4.DisplayHelper
import viewutil.updateLayoutParams

class PhotoEditFilterListView(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs) {

    val filterListView: RecyclerView by viewFlowLatest(R.id.filterListView, this)

    private val cancelButton: View by viewFlowLatest(R.id.cancelFilterButton, this)

    private val randomButton: View by viewFlowLatest(R.id.randomButton, this)

    private val favoriteListButton: View by viewFlowLatest(R.id.favoriteListButton, this)

    var filterAdapter: VerticalFilterAdapter? = null

    val TAG = "PhotoEditFilterListView"

    init {
        inflate(context, R.layout.photo_edit_filter_list_view, this)

        cancelButton.setOnClickListener(FilterClickListener(this, 0))

        randomButton.setOnClickListener(FilterClickListener(this, 1))

        favoriteListButton.setOnClickListener(QuickActionClickListener(context, 3))

        updateRecyclerViewLayoutManager()
        updateButtonMargins()
        updateCancelButtonVisibility()

        // The cast requires a FragmentActivity context; any other context makes construction throw
        // ClassCastException.
        LiveEventBus.get<Any?>("Camera_FiltersChange").observe(context as FragmentActivity, EventObserver(13, this))
    }

    /**
     * These are getters, so every read converts dp to px again.
     */
    val defaultMargin get() = DisplayHelper.dpToPxInt(12)

    val wideMargin get() = DisplayHelper.dpToPxInt(20)

    fun updateButtonMargins() {
        // Effective rotation: lock 1 forces ROTATION_0, lock 2 forces ROTATION_90, and any other
        // value uses AppUtil.physicalRotation.
        val lock = AppUtil.userOrientationLock
        val rotation = if (lock != 1) {
            if (lock != 2) AppUtil.physicalRotation else Surface.ROTATION_90
        } else {
            Surface.ROTATION_0
        }

        // Sideways rotations give cancel and random a 12 dp right margin, upright ones 20 dp. The
        // casts need both buttons to sit in LinearLayouts, and reassigning layoutParams is what
        // applies the new margin.
        if (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) {
            filterListView.updateLayoutParams(true, LayoutConfigurator(26))
            val defaultBtnMargin = defaultMargin

            val cancelParams = cancelButton.layoutParams as LinearLayout.LayoutParams
            cancelParams.rightMargin = defaultBtnMargin
            cancelButton.layoutParams = cancelParams
            val randomParams = randomButton.layoutParams as LinearLayout.LayoutParams
            randomParams.rightMargin = defaultBtnMargin
            randomButton.layoutParams = randomParams

        } else {
            filterListView.updateLayoutParams(true, LayoutConfigurator(27))
            val wideBtnMargin = wideMargin

            val cancelParams = cancelButton.layoutParams as LinearLayout.LayoutParams
            cancelParams.rightMargin = wideBtnMargin
            cancelButton.layoutParams = cancelParams
            val randomParams = randomButton.layoutParams as LinearLayout.LayoutParams
            randomParams.rightMargin = wideBtnMargin
            randomButton.layoutParams = randomParams
        }
    }

    fun updateRecyclerViewLayoutManager() {
        c_2.a_4.C(3, "$TAG - updateRecyclerViewLayoutManager")
        // With no item animator, adapter swaps and notifyDataSetChanged redraw without change
        // animations.
        filterListView.itemAnimator = null
        // List direction comes from AppUtil.isLandscape, not from the lock-aware rotation that
        // updateButtonMargins uses.
        if (AppUtil.isLandscape()) {
            filterListView.layoutManager = CenterLayoutManager(
                context,
                RecyclerView.VERTICAL,
            )
        } else {
            filterListView.layoutManager = CenterLayoutManager(
                context,
                RecyclerView.HORIZONTAL,
            )
        }

        // The adapter is rebuilt only while a GLFilterManager instance is reachable. Otherwise any
        // previous adapter stays in place.
        val glFilterManager = GLFilterManager.instanceRef?.get()
        if (glFilterManager != null) {
            if (AppUtil.isLandscape()) {
                // LandFilterAdapter is assigned to a VerticalFilterAdapter? property, so it has to
                // be a subtype of it.
                filterAdapter = CameraFilterManager.lutList.let { LandFilterAdapter(it) }
            } else {
                filterAdapter = CameraFilterManager.lutList.let { VerticalFilterAdapter(it) }
            }
            filterAdapter?.callback = FilterSelectListener(this, glFilterManager)
            // Setting null first detaches the old adapter before the new one is attached.
            filterListView.adapter = null
            filterListView.adapter = filterAdapter
            filterAdapter?.notifyDataSetChanged()
        }
        filterListView.scrollToPosition(0)
        post(CameraDeferredTask(16, this))
    }

    fun updateCancelButtonVisibility() {
        // INVISIBLE, unlike GONE, keeps the button's space, so the list does not shift when a
        // filter is chosen or cleared. A negative selectedPosition hides the button.
        if (filterAdapter != null && filterAdapter!!.selectedPosition >= 0) {
            cancelButton.visibility = VISIBLE
        } else {
            cancelButton.visibility = INVISIBLE
        }
    }
}
