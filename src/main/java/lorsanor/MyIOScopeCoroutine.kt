/*
 * Suspends on delayVoid with the "myIOScope" tag and gives back no value.
 */
package lorsanor

import com.brabemex.lib_base.demo.LorsaNorActivity

suspend fun LorsaNorActivity.myIOScopeCoroutine() {
    LorsaNorActivity.delayVoid(this, "myIOScope")
}
