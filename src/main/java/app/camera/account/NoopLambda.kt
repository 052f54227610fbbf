package app.camera.account

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
/**
 * Has no body, so calling it returns immediately with no effect.
 */
suspend fun noop() {
    /* do nothing */
}

/** A request step that does nothing (the id is the merged lambda's case). */
class NoopLambda(private val id: Int, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = noop()
}
