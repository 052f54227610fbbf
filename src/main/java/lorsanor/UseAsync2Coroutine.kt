/*
 * Returns delayStringResult's string for "useAsync2", the second value useAsyncCoroutine awaits.
 */
package lorsanor

import com.brabemex.lib_base.demo.LorsaNorActivity

suspend fun LorsaNorActivity.useAsync2Coroutine(): String {
    return LorsaNorActivity.delayStringResult(this, "useAsync2")
}
