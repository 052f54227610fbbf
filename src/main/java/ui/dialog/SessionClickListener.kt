package ui.dialog

import android.view.View

/**
 * Click listener bindClickListeners sets on a dialog view: it hands the click to the callback,
 * and with flag 0 (a view addClickableIds registered to close the dialog) then dismisses it.
 */
class SessionClickListener(
    private val callback: DialogClickListener,
    private val dialog: StyledDialog,
    private val flag: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        callback.onClick(v, dialog)
        if (flag == 0) {
            dialog.dismiss()
        }
    }
}
