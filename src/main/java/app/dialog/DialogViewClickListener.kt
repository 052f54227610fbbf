package app.dialog

import android.view.View
import ui.dialog.DialogClickListener
import ui.dialog.StyledDialog

/** The dialog a bound view belongs to (StyledDialog.bindClickListeners hands it over). */
typealias DialogHandle = StyledDialog

/**
 * A StyledDialog click callback under the name the merged dispatchers implement: a click on a
 * bound view arrives as [onViewClick].
 */
interface DialogViewClickListener : DialogClickListener {
    fun onViewClick(view: View?, dialog: DialogHandle)

    override fun onClick(view: View?, dialog: StyledDialog) = onViewClick(view, dialog)
}
