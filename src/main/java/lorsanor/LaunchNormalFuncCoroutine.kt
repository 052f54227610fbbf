/*
 * Starts normalFuncCoroutine as a child of the given scope and suspends until its string is ready.
 */
package lorsanor

import com.brabemex.lib_base.demo.LorsaNorActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

/**
 * The result is awaited straight away, so the caller gains no parallel work, and cancelling the
 * scope cancels this call as well.
 */
suspend fun launchNormalFuncCoroutine(coroutineScope: CoroutineScope, activity: LorsaNorActivity): String {
    return coroutineScope.async {
        activity.normalFuncCoroutine()
    }
        .await()
}
