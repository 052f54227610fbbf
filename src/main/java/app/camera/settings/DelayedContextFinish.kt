package app.camera.settings

import android.app.Activity
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class DelayedContextFinish(
    val host: SwipeUpDownAdapter
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {

    /** The form a coroutine launcher is handed (the completion is given again on invoke). */
    constructor(host: SwipeUpDownAdapter, completion: Continuation<*>?) : this(host)

    /** Runs [finishIfActivity] as the body of the coroutine launched in [scope]. */
    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? {
        val body: suspend () -> Unit = { finishIfActivity() }
        return body.startCoroutineUninterceptedOrReturn(completion)
    }

    /**
     * After 100 ms, finishes the adapter's context only when it is an Activity.
     */
    suspend fun finishIfActivity() {
        delay(100)
        val host = host
        val context = host.context
        if (context is Activity) {
            context.finish()
        }
    }
}
