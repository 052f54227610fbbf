package com.paypal.pyplcheckout.ui.feature.billingagreements.view.customview

import android.widget.CompoundButton
import com.valmevik.camera.edit.view.ai.PhotoEditAISubControlPanelView

/**
 * App code the minifier left under this package: an R8-merged switch listener
 * (OnCheckedChangeListener(kind, owner)). Kind 4: the editor AI panel's on/off switch.
 */
class f_2(private val kind: Int, private val owner: Any) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (kind) {
            4 -> (owner as PhotoEditAISubControlPanelView).onAiTabSwitchChanged(isChecked)
        }
    }
}
