package app.threading

import android.os.Handler
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel

/**
 * Dispatches coroutine blocks to [value]'s thread by posting them; a block is posted even when
 * already on that thread, so it runs on a later turn of the loop. When the looper is quitting the
 * coroutine is cancelled and the block finishes on Dispatchers.IO.
 */
class HostView(@JvmField val value: Handler) : HandlerHost() {
    override fun dispatch(context: CoroutineContext, block: Runnable) {
        if (!value.post(block)) {
            context.cancel(java.util.concurrent.CancellationException("The handler's looper is quitting; $block was not run on it"))
            Dispatchers.IO.dispatch(context, block)
        }
    }

    override fun toString(): String = "HostView(" + value.looper.thread.name + ")"
}
