package app.camera.account

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
/**
 * Does nothing and never suspends; usable wherever a suspend function is required.
 */
suspend fun emptySuspend() {
}

/** A request step that does nothing (the id is the merged lambda's case). */
class EmptySuspendLambda(private val id: Int, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = emptySuspend()
}
