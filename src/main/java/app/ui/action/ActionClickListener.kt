package app.ui.action

import android.view.View
import app.frame.SplitToneData
import com.valmevik.camera.edit.view.splittone.SplitTonePageView

class ActionClickListener : View.OnClickListener {
    var target: Any? = null
    var buttonView: View? = null
    val type: Int

    /**
     * SplitTonePageView's buttons (the page is the target; type is the action): 0 resets the split
     * tone to neutral, 1 closes the page (its listener puts back the values the page opened with),
     * 2 confirms.
     */
    constructor(page: SplitTonePageView, action: Int) {
        this.target = page
        this.type = action
    }


    override fun onClick(view: View?) {
        when (this.type) {
            0 -> {
                val page = this.target as SplitTonePageView
                // Neutral is SplitToneData's defaults: hues and saturations 0, brightness 0.5.
                page.currentParams.copyFrom(SplitToneData())
                page.listener?.onParamsChanged(page.currentParams)
                page.updateControls()
            }
            1 -> (this.target as SplitTonePageView).listener?.onDismiss()
            else -> (this.target as SplitTonePageView).listener?.onConfirm()
        }
    }
}
