/*
 * Returns the string delaySuspendResult gives for the "cheatSheet3-1" tag.
 */
package lorsanor

import com.brabemex.lib_base.demo.LorsaNorActivity

suspend fun LorsaNorActivity.cheatSheet3Part1Coroutine(): String {
    return LorsaNorActivity.delaySuspendResult(this, "cheatSheet3-1")
}
