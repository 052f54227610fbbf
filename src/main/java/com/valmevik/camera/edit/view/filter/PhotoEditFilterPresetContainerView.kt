/*
 * Combines the filter picker and the preset list under a two-tab header inflated from
 * photo_edit_filter_control_panel_view. Each tab carries a FilterPresetInvoker built with this
 * view and the tab's index: 0 for filters, 1 for presets. The preset list starts invisible.
 * refreshLayout reapplies orientation-dependent layout to all three parts and is meant to run
 * after a rotation, so recycler directions and margins match it.
 */
package com.valmevik.camera.edit.view.filter

import android.content.Context
import android.util.AttributeSet
import android.view.Surface
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import binding.viewFlowLatest
import com.brabemex.lib_base.view.recycler.CenterLayoutManager
import com.valmevik.camera.R
import com.valmevik.camera.edit.view.TextTabView
import com.valmevik.camera.edit.view.preset.PresetListView
import app.photoedit3.FilterPresetInvoker
import app.camera.layout.ConstraintLayoutBlock
import app.photoedit.LayoutConfigurator
import app.photoedit.ui.MaskConfigState
import app.util4.AppUtil
import viewutil.getString
import viewutil.updateLayoutParams
import photoeditui.factory

class PhotoEditFilterPresetContainerView(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {

    private val topTabView: TextTabView by viewFlowLatest(R.id.topTabView, this)

    val filterListViewPanel: PhotoEditFilterListView by viewFlowLatest(R.id.photoEditFilterListView, this)

    val presetListView: PresetListView by viewFlowLatest(R.id.presetListView, this)

    init {
        inflate(context, R.layout.photo_edit_filter_control_panel_view, this)

        topTabView.setData(
            arrayListOf(
                MaskConfigState().apply {
                    label = getString(R.string.filter)
                    factory = FilterPresetInvoker(this@PhotoEditFilterPresetContainerView, 0)
                },
                MaskConfigState().apply {
                    label = getString(R.string.preset_name)
                    factory = FilterPresetInvoker(this@PhotoEditFilterPresetContainerView, 1)
                },
            )
        )

        topTabView.visibility = VISIBLE
        presetListView.visibility = View.INVISIBLE
    }

    fun refreshLayout() {
        // Filter-panel margins are updated first. The rotation below follows the same rule as that
        // panel: lock 1 means ROTATION_0, lock 2 means ROTATION_90, otherwise the physical
        // rotation.
        filterListViewPanel.updateButtonMargins()
        val lock = AppUtil.userOrientationLock
        val rotation = if (lock != 1) {
            if (lock != 2) AppUtil.physicalRotation else Surface.ROTATION_90
        } else {
            Surface.ROTATION_0
        }

        if (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) {
            // Sideways rotations get a vertical CenterLayoutManager and upright ones a horizontal
            // one. A new manager replaces the old one on every call.
            presetListView.presetRecyclerView.layoutManager = CenterLayoutManager(
                presetListView.context,
                RecyclerView.VERTICAL,
            )
            presetListView.presetRecyclerView.updateLayoutParams(
                true,
                ConstraintLayoutBlock(8)
            )
        } else {
            presetListView.presetRecyclerView.layoutManager = CenterLayoutManager(
                presetListView.context,
                RecyclerView.HORIZONTAL,
            )
            presetListView.presetRecyclerView.updateLayoutParams(
                true,
                ConstraintLayoutBlock(9)
            )
        }

        // Presets are reloaded only after the new layout manager and layout params are in place.
        presetListView.reloadPresets()

        topTabView.updateLayoutParams(true, LayoutConfigurator(28))
    }

    /** refreshLayout under the name the editor calls after an orientation change. */
    fun updateLayout() = refreshLayout()

    fun setSelectTab(i: Int) {
        // i follows the tab order set in init, 0 for the filter tab and 1 for the preset tab. true
        // is passed straight to TextTabView.setSelectedIndex.
        topTabView.setSelectedIndex(i, true)
    }

    /**
     * propertyRefs holds topTabView, filterListViewPanel and presetListView in that order, and any
     * reader that indexes into it depends on that order. The private topTabView is reachable
     * through it.
     */
    companion object {
        /** The view's delegated view properties, read by FilterPresetInvoker. */
        @JvmField
        val propertyRefs: Array<kotlin.reflect.KProperty<*>> = arrayOf(
            PhotoEditFilterPresetContainerView::topTabView,
            PhotoEditFilterPresetContainerView::filterListViewPanel,
            PhotoEditFilterPresetContainerView::presetListView
        )
    }
}
