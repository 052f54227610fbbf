package payment

import android.view.View
import ui.dialog.DialogClickListener
import ui.dialog.StyledDialog

// The names PaymentSuccessDialog calls its StyledDialog's members by.

internal fun StyledDialog.getCachedView(id: Int): View? = findCachedView(id)

internal fun StyledDialog.bindClickListeners(callback: DialogClickListener, ids: IntArray) =
    bindClickListeners(callback, *ids)
