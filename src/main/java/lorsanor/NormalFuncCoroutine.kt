/*
 * Returns delayStringResult's string for "normalFunc"; launchNormalFuncCoroutine runs it inside a
 * given scope.
 */
package lorsanor

import com.brabemex.lib_base.demo.LorsaNorActivity

suspend fun LorsaNorActivity.normalFuncCoroutine(): String {
    return LorsaNorActivity.delayStringResult(this, "normalFunc")
}
