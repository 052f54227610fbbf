package app.camera.album

import app.camera.ui.TaskRunnable
import app.util4.CommonUtils
import java.util.ArrayDeque
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * Queues tasks and hands them one at a time to a shared cached thread pool.
 */
class SerialExecutor : Executor {

    @JvmField
    val tasks: ArrayDeque<Runnable> = ArrayDeque()

    @JvmField
    var active: Runnable? = null

    @Synchronized
    fun scheduleNext() {
        // active follows the polled task and turns null once the queue is empty, which lets the
        // next execute start the queue again.
        val next = tasks.poll().also { active = it }
        if (next != null) {
            // Lazily creates the shared cached thread pool
            if (CommonUtils.executor == null) {
                // Double-checked under the CommonUtils class lock so only one pool is ever
                // created.
                synchronized(CommonUtils::class.java) {
                    if (CommonUtils.executor == null) {
                        CommonUtils.executor = Executors.newCachedThreadPool()
                    }
                }
            }
            CommonUtils.executor?.execute(next)
        }
    }

    /** Called by a queued task (TaskRunnable kind 21) when it is done: starts the next one. */
    fun finish() = scheduleNext()

    @Synchronized
    override fun execute(r: Runnable) {
        tasks.offer(TaskRunnable(21, r, this))
        // A busy executor only enqueues; the task waits behind the one that is active.
        if (active == null) {
            scheduleNext()
        }
    }
}
