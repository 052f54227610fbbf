/*
 * Runs coroutine blocks on a given executor by forwarding dispatch and toString to the library's
 * dispatcher wrapping it; close shuts the executor down only when it is an ExecutorService.
 */
package im

import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher

/** A coroutine dispatcher that runs its blocks on the given executor. */
class ExecutorScheduler(override val executor: Executor) : ExecutorCoroutineDispatcher() {
    private val dispatcher = executor.asCoroutineDispatcher()

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        dispatcher.dispatch(context, block)
    }

    /**
     * A plain Executor is left running.
     */
    override fun close() {
        (executor as? ExecutorService)?.shutdown()
    }

    override fun toString(): String = dispatcher.toString()
}
