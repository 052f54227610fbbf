package im

import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

/**
 * Makes daemon threads for a single-thread coroutine context, each named after the running count
 * it takes from threadNo.
 */
class e2_2(private val threadNo: AtomicInteger) : ThreadFactory {
    override fun newThread(runnable: Runnable): Thread {
        val thread = Thread(runnable, "useNewSingleThreadContext-" + threadNo.incrementAndGet())
        thread.isDaemon = true
        return thread
    }
}
