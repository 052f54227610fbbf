/*
 * A suspend CoroutineScope block with an empty body; the id, the completion and the scope passed
 * to invoke are ignored.
 */
package app.camera.account

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class UnitLambda() : suspend (CoroutineScope) -> Unit {
    constructor(id: Int, completion: Continuation<*>?) : this()

    override suspend fun invoke(scope: CoroutineScope) = invoke()

    suspend fun invoke() {
    }
}
