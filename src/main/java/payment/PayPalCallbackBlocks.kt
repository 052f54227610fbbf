package payment

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The PayPal authorization's error block as a launch hands it on ([kind] 2: the default, empty
 * one; the request's own error handling has already run).
 */
class PayPalFailureBlock(@JvmField val kind: Int, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
    }
}

/** The PayPal authorization's completion block ([kind] 2: the default, empty one). */
class PayPalCompletionBlock(@JvmField val kind: Int, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
    }
}
