/*
 * Suspends on delayVoid with the "GlobalScope" tag, the same call as globalScopeCoroutine.
 */
package lorsanor

import com.brabemex.lib_base.demo.LorsaNorActivity

suspend fun LorsaNorActivity.globalScopeAltCoroutine() {
    LorsaNorActivity.delayVoid(this, "GlobalScope")
}
