// Stand-in for XPopup's OnInputConfirmListener: the confirm button of an InputConfirmPopupView,
// with the entered text.
package com.lxj.xpopup.interfaces

fun interface OnInputConfirmListener {
    fun onConfirm(text: String?)
}
