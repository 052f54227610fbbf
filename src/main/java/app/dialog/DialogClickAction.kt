package app.dialog

import android.view.View
import ui.dialog.DialogClickListener
import ui.dialog.StyledDialog

/**
 * Click roles of a StyledDialog's bound views, by kind. 4: the filter-submit notice (its close icon
 * and its text) closes the notice.
 */
class DialogClickAction(val kind: Int) : DialogClickListener {
    override fun onClick(view: View?, dialog: StyledDialog) {
        when (kind) {
            4 -> dialog.dismiss()
        }
    }
}
