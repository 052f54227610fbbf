/*
 * Sets tvInfoSuspend's text; cheatSheet1Coroutine switches to Dispatchers.Main before calling it.
 */
package lorsanor

import com.brabemex.lib_base.demo.LorsaNorActivity

suspend fun LorsaNorActivity.setTextCoroutine(text: String) {
    tvInfoSuspend.text = text
}
