package ui.dialog

import android.view.View

/** A click on one of a StyledDialog's bound views. */
fun interface DialogClickListener {
    fun onClick(view: View?, dialog: StyledDialog)
}

/** StyledDialog.bindClickListeners names the same callback so. */
typealias DialogClickCallback = DialogClickListener
