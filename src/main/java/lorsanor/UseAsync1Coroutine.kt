/*
 * Returns delayResult's string for "useAsync1", the first value useAsyncCoroutine awaits.
 */
package lorsanor

import com.brabemex.lib_base.demo.LorsaNorActivity

suspend fun LorsaNorActivity.useAsync1Coroutine(): String {
    return LorsaNorActivity.delayResult(this, "useAsync1")
}
