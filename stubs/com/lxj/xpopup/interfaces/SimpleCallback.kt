// Stand-in for XPopup's SimpleCallback: an XPopupCallback whose steps do nothing unless
// overridden; the popup passes itself to the named forms.
package com.lxj.xpopup.interfaces

import com.lxj.xpopup.core.BasePopupView
import fh.f_2

open class SimpleCallback : f_2 {
    open fun onCreated(popupView: BasePopupView?) {}

    open fun onShow(popupView: BasePopupView?) {}

    open fun beforeDismiss(popupView: BasePopupView?) {}

    open fun onDismiss(popupView: BasePopupView?) {}
}
