/*
 * Shows two top tabs, Adjust and Effect, over the adjust sub-panel and the effect view. Each tab's
 * factory is an AdjustPanelSwitchAction built with this panel, the tab's own state and index 0 or
 * 1. Tab 0 is selected as soon as the panel is built.
 */
package com.valmevik.camera.edit.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import app.photoedit.ui.AdjustPanelSwitchAction
import app.photoedit.ui.MaskConfigState
import app.photoedit.ui.PanelListener
import app.util4.DisplayHelper
import app.util4.NavigationMode
import app.viewutil.ViewUtils
import com.valmevik.camera.R
import com.valmevik.camera.edit.view.adjust.PhotoEditAdjustSubControlPanelView
import com.valmevik.camera.edit.view.preset.EffectEditView
import photoeditui.factory

class PresetEditAdjustControlPanelView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    val topTabView: TextTabView by lazy(LazyThreadSafetyMode.NONE) {
        findViewById<TextTabView>(R.id.topTabView)
    }

    val adjustEditView: PhotoEditAdjustSubControlPanelView by lazy(LazyThreadSafetyMode.NONE) {
        findViewById<PhotoEditAdjustSubControlPanelView>(R.id.adjustSubCtrlPanelView)
    }

    val effectEditView: EffectEditView by lazy(LazyThreadSafetyMode.NONE) {
        findViewById<EffectEditView>(R.id.presetEditPageView)
    }

    init {
        inflate(context, R.layout.preset_edit_adjust_control_panel_view, this)
        // Inside apply, `this` is the tab's MaskConfigState, while
        // this@PresetEditAdjustControlPanelView is the panel.
        topTabView.setData(arrayListOf(MaskConfigState().apply {
            label = ViewUtils.getString2(R.string.adjust)
            factory = AdjustPanelSwitchAction(this@PresetEditAdjustControlPanelView, this, 0)
        }, MaskConfigState().apply {
            label = ViewUtils.getString2(R.string.effect)
            factory = AdjustPanelSwitchAction(this@PresetEditAdjustControlPanelView, this, 1)
        }))
        topTabView.setSelectedIndex(0, true)
    }

    var listener: PanelListener? = null

    /**
     * With the gesture bar, the base is the 20dp dimension; otherwise it is the navigation bar
     * height. 63dp is added in both cases. For example, at density 3 with a 126px bar: 126 + 189 =
     * 315px.
     */
    fun getTopTabViewLeftMarginInLand(): Int {
        return (if (DisplayHelper.getNavigationBarStyle() == NavigationMode.GestureBar) {
            DisplayHelper.dimenToPx(com.valmevik.lib_base.R.dimen.dimen_20dp)
        } else {
            DisplayHelper.navigationBarHeight
        }) + DisplayHelper.dpToPxInt(63)
    }
}
