/*
 * Suspends on delayVoid with the "lifecycleScope" tag and gives back no value.
 */
package lorsanor

import com.brabemex.lib_base.demo.LorsaNorActivity

suspend fun LorsaNorActivity.lifecycleScopeCoroutine() {
    LorsaNorActivity.delayVoid(this, "lifecycleScope")
}
