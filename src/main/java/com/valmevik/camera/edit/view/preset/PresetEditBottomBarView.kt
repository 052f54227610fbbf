/*
 * Bottom bar with revert, close and done buttons. Clicks go to BottomBarClickListener with index 0
 * for revert, 1 for close and 2 for done. expandTouchTargets enlarges the buttons' layout params
 * using 10 dp vertically and 18 dp horizontally, and updateLayout simply calls it.
 * setShowRevertButton hides revert without giving up its slot.
 */
package com.valmevik.camera.edit.view.preset

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.imagepicker.BottomBarClickListener
import app.imagepicker.BottomBarListener
import app.imagepicker.MarginLayoutUpdater
import app.imagepicker.RevertTouchExpander
import app.util4.AppUtil
import app.util6.AppUtils
import app.viewutil.ViewUtils
import com.valmevik.camera.R

class PresetEditBottomBarView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    private val revertButton by AppUtils.viewFlowLatest<View>(R.id.presetEditBottomBarRevertButton, this)
    private val cancelButton by AppUtils.viewFlowLatest<View>(R.id.presetEditBottomBarCloseButton, this)
    private val doneButton by AppUtils.viewFlowLatest<View>(R.id.presetEditBottomBarOkButton, this)

    var listener: BottomBarListener? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.preset_edit_bottom_bar_view, this)

        revertButton.setOnClickListener(BottomBarClickListener(this, 0))
        cancelButton.setOnClickListener(BottomBarClickListener(this, 1))
        doneButton.setOnClickListener(BottomBarClickListener(this, 2))
    }

    fun expandTouchTargets() {
        val verticalExpansion = AppUtil.dpToPxInt(10)
        val horizontalExpansion = AppUtil.dpToPxInt(18)
        // Close and done share one updater class and differ only in the last argument, 0 or 1,
        // while revert gets only the horizontal amount.
        ViewUtils.updateLayoutParams(cancelButton, true, MarginLayoutUpdater(verticalExpansion, horizontalExpansion, 0))
        ViewUtils.updateLayoutParams(revertButton, true, RevertTouchExpander(horizontalExpansion, 0))
        ViewUtils.updateLayoutParams(doneButton, true, MarginLayoutUpdater(verticalExpansion, horizontalExpansion, 1))
    }

    /** expandTouchTargets under the name the editor calls when it lays its bars out again. */
    fun updateLayout() = expandTouchTargets()

    fun setShowRevertButton(shouldShow: Boolean) {
        // INVISIBLE still takes up layout space, so the other buttons do not shift when revert is
        // hidden.
        revertButton.visibility = if (shouldShow) View.VISIBLE else View.INVISIBLE
    }
}
