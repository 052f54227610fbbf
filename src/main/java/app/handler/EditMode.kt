package app.handler

import com.lxj.xpopup.interfaces.OnCancelListener

/**
 * The filter manager popups' cancel button (SwitchDispatcher kinds 17/18 and its default, handed
 * to InputConfirmPopupView as its cancel listener): XPopup's OnCancelListener under the name its
 * Java implementer gives the callback. Cancelling only closes the popup; nothing else runs.
 */
interface EditMode : OnCancelListener {
    fun loadFilterStatics()

    override fun onCancel() = loadFilterStatics()
}
