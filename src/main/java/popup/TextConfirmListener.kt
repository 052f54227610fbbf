package popup

import com.lxj.xpopup.interfaces.OnInputConfirmListener

/** Confirm action of an input popup; receives the entered text. */
interface TextConfirmListener : OnInputConfirmListener {
    fun onCategoryNameChecked(inputText: String)

    override fun onConfirm(text: String?) = onCategoryNameChecked(text ?: "")
}
