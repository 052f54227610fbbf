/*
 * Starts suspend blocks in a scope the caller passes in, and returns the Job of each launch.
 */
package async

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The block receives the launched coroutine's own scope rather than the scope passed in.
 */
object CoroutineBuilders {
    /** Starts [block] in [scope]. */
    @JvmStatic
    fun launchTask(scope: CoroutineScope, block: suspend (CoroutineScope) -> Unit): Job =
        scope.launch { block(this) }
}
