// Stand-in for XPopup's OnCancelListener: the cancel button of a ConfirmPopupView.
package com.lxj.xpopup.interfaces

fun interface OnCancelListener {
    fun onCancel()
}
