/*
 * Shows the soft keyboard on the focused view inside view, or hides it by the window token, via
 * the InputMethodManager.
 */
package keyboard

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/** Shows and hides the soft keyboard for the window holding [view]. */
class KeyboardController(private val view: View) {

    fun show() {
        // Falls back to view when nothing inside has focus.
        val focused = view.findFocus() ?: view
        focused.requestFocus()
        imm()?.showSoftInput(focused, 0)
    }

    fun hide() {
        imm()?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    private fun imm(): InputMethodManager? =
        view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
}
