package app.popup.listener

import com.lxj.xpopup.interfaces.OnInputConfirmListener

/** Confirm action of an input popup; receives the entered name. */
interface InputConfirmListener : OnInputConfirmListener {
    fun onNameConfirmed(result: String?)

    override fun onConfirm(text: String?) = onNameConfirmed(text)
}
