/*
 * A suspend CoroutineScope block whose body does nothing; the id, completion and scope arguments
 * are all ignored.
 */
package app.camera.account

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class NoOpLambda() : suspend (CoroutineScope) -> Unit {
    constructor(id: Int, completion: Continuation<*>?) : this()

    override suspend fun invoke(scope: CoroutineScope) = invoke()

    suspend fun invoke() {
        // noop
    }
}
