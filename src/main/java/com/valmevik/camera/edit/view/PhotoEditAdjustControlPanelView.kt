/*
 * A photo-editing panel whose top tab bar holds three tabs: AI, Adjust and Effect. Each tab's
 * TabModel gets an AdjustPanelViewFactory built from this panel, the model itself and the tab's
 * index. The AI, adjust and effect sub-panels are looked up by id from the inflated layout. The
 * panel starts with the Adjust tab selected. getTopTabViewLeftMarginInLand gives the tab bar's
 * left offset in landscape, based on the navigation bar style.
 */
package com.valmevik.camera.edit.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.valmevik.camera.R
import com.valmevik.camera.edit.view.adjust.PhotoEditAdjustSubControlPanelView
import com.valmevik.camera.edit.view.ai.PhotoEditAISubControlPanelView
import com.valmevik.camera.edit.view.preset.EffectEditView
import app.util4.DisplayHelper
import app.util4.NavigationMode
import photoeditui.AdjustPanelListener
import app.photoedit.ui.AdjustPanelViewFactory
import photoeditui.TabModel
import photoeditui.factory
import app.viewutil.ViewUtils
import com.valmevik.lib_base.R as BaseR

class PhotoEditAdjustControlPanelView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private val panelTag = "PhotoEditAdjustControlPanelView"

    /** The log tag under the editor's name. */
    val logTag: String get() = panelTag
    var listener: AdjustPanelListener? = null

    val topTabView: TextTabView
        get() = findViewById(R.id.topTabView)

    val aiEditView: PhotoEditAISubControlPanelView
        get() = findViewById(R.id.aiSubCtrlPanelView)

    val adjustEditView: PhotoEditAdjustSubControlPanelView
        get() = findViewById(R.id.adjustSubCtrlPanelView)

    val effectEditView: EffectEditView
        get() = findViewById(R.id.presetEditPageView)


    init {
        inflate(context, R.layout.photo_edit_adjust_control_panel_view, this)
        topTabView.setData(arrayOf(
            TabModel().apply {
                label = "AI"
                // Here `this` is the TabModel. The index 0, 1 or 2 matches the tab's place in the
                // list.
                factory = AdjustPanelViewFactory(this@PhotoEditAdjustControlPanelView, this, 0)
            },
            TabModel().apply {
                label = ViewUtils.getString(R.string.adjust)
                factory = AdjustPanelViewFactory(this@PhotoEditAdjustControlPanelView, this, 1)
            },
            TabModel().apply {
                label = ViewUtils.getString(R.string.effect)
                factory = AdjustPanelViewFactory(this@PhotoEditAdjustControlPanelView, this, 2)
            },
        ).toList())
        // Index 1 is the Adjust tab, the second entry in the list above.
        topTabView.setSelectedIndex(1, true)
    }

    fun getTopTabViewLeftMarginInLand(): Int {
        // A gesture bar uses the fixed 20dp dimension. Any other navigation style uses the
        // navigation bar's height. For example, at density 2 with a 96px bar, the result is 96 +
        // 126 = 222 px.
        val left = if (DisplayHelper.getNavigationBarStyle() === NavigationMode.GestureBar) {
            DisplayHelper.dimenToPx(BaseR.dimen.dimen_20dp)
        } else {
            DisplayHelper.navigationBarHeight
        }
        return left + DisplayHelper.dpToPxInt(63)
    }
}
