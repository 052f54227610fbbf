package app.threading

import android.os.Handler
import kotlin.coroutines.CoroutineContext

/**
 * Dispatches coroutine blocks to [value]'s thread by posting them. A block is posted even when
 * already on that thread, so it always runs on a later turn of the loop.
 */
class HostView(@JvmField val value: Handler) : HandlerHost() {
    override fun dispatch(context: CoroutineContext, block: Runnable) {
        if (!value.post(block)) {
            throw IllegalStateException("The handler's looper is quitting; cannot run $block")
        }
    }

    override fun toString(): String = "HostView(" + value.looper.thread.name + ")"
}
