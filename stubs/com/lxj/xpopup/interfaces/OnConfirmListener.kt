// Stand-in for XPopup's OnConfirmListener: the confirm button of a ConfirmPopupView.
package com.lxj.xpopup.interfaces

fun interface OnConfirmListener {
    fun onConfirm()
}
