package interfaces

import com.lxj.xpopup.core.BasePopupView

/** A long press on the preview's page at position. */
fun interface LongPressListener {
    fun onLongPressed(popupView: BasePopupView, position: Int)
}
