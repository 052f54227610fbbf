/*
 * Suspends on delayVoid with the "GlobalScope" tag, the same call as globalScopeAltCoroutine.
 */
package lorsanor

import com.brabemex.lib_base.demo.LorsaNorActivity

suspend fun LorsaNorActivity.globalScopeCoroutine() {
    LorsaNorActivity.delayVoid(this, "GlobalScope")
}
