package app.camera.account

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** The verify request's completion step: nothing to do (the id is the merged lambda's case). */
class EmailVerifyNoopLambda(private val id: Int, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = noopSuspend()
}
