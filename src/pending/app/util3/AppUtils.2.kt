// The rest of AppUtils: roles that are R8-merged copies of libraries' own code: Play services'
// Tasks.await/Tasks.forResult (awaitTask, awaitTaskWithTimeout, completedTask, getResult,
// addCompletionCallbacks, over the task implementation's internals), Play Billing's internal
// AbstractFuture atomic helper (linkNodes … createListenerNode) and Alipay's trade-token store
// (saveTradeToken); no project code creates them and the served libraries hold the originals.
// They wait here.
package app.util3

import android.content.Context
import android.text.TextUtils
import app.filter.category.TaggedHolder
import checks.Preconditions
import com.bumptech.glide.manager.p_2
import com.google.android.gms.internal.play_billing.a1_2
import com.google.android.gms.internal.play_billing.j0_2
import com.google.android.gms.internal.play_billing.o0_2
import com.google.android.gms.internal.play_billing.p0_2
import app.util7.CommonUtils
import mediautil.MediaUtils
import photo.adjust.ErrorReporter
import tracking.Tracker
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

/**
 * The companion's static helpers run without an instance, while the seven abstract members leave
 * the node-linking and compare-and-set steps on the billing future types for a subclass to supply.
 */
abstract class AppUtils : LifecycleCallback {
    companion object {
        @JvmStatic
        fun saveTradeToken(
            tracker: Tracker,
            context: Context,
            resultStr: String?
        ) {
            // Any Throwable from extracting, logging or storing the token is reported and
            // swallowed, so this method never throws to its caller.
            try {
                val tradeToken = extractTradeToken(resultStr)
                MediaUtils.flushPending("mspl", "trade token: $tradeToken")
                // A null or empty token skips the write, so whatever is already stored under
                // pref_trade_token stays, and the non-null assertion below is reached only with a
                // non-empty string.
                if (!TextUtils.isEmpty(tradeToken)) {
                    CommonUtils.putEncryptedPreference(context, "pref_trade_token", tradeToken!!, tracker)
                }
            } catch (ignored: Throwable) {
                ErrorReporter.report(tracker, "biz", "SaveTradeTokenError", ignored)
                MediaUtils.stackTraceToString(ignored)
            }
        }

        @JvmStatic
        @Throws(InterruptedException::class, ExecutionException::class)
        fun awaitTask(task: Task<*>): Any? {
            // Both checks come before any waiting because the latch await below blocks the calling
            // thread.
            Preconditions.checkNotMainThread("Must not be called on the main application thread")
            Preconditions.checkNotHandlerThread()
            // The completion flag is read under the task's own lock so that this read is ordered
            // with the code that completes the task under that lock.
            val complete = synchronized(task.lock) {
                task.complete
            }
            // An already finished task returns at once, with no listener entries queued and no
            // latch created.
            if (complete) {
                return getResult(task)
            }
            // The holder's value is awaited as a CountDownLatch, so this call returns only once
            // the entries registered next have counted that latch down to zero.
            val waitHelper = TaggedHolder(3)
            addCompletionCallbacks(task, waitHelper)
            (waitHelper.value as CountDownLatch).await()
            return getResult(task)
        }

        @JvmStatic
        @Throws(InterruptedException::class, ExecutionException::class, TimeoutException::class)
        fun awaitTaskWithTimeout(task: Task<*>, timeUnit: TimeUnit): Any? {
            Preconditions.checkNotMainThread("Must not be called on the main application thread")
            Preconditions.checkNotHandlerThread()
            Preconditions.checkNotNull(task, "Task must not be null")
            Preconditions.checkNotNull(timeUnit, "TimeUnit must not be null")
            val complete = synchronized(task.lock) {
                task.complete
            }
            if (complete) {
                return getResult(task)
            }
            val waitHelper = TaggedHolder(3)
            addCompletionCallbacks(task, waitHelper)
            // The wait is always the fixed count 30000 in the caller's unit: MILLISECONDS gives 30
            // s and SECONDS gives 30000 s. A false return means the latch never reached zero in
            // that time.
            if ((waitHelper.value as CountDownLatch).await(30000L, timeUnit)) {
                return getResult(task)
            }
            throw TimeoutException("Timed out waiting for Task")
        }

        @JvmStatic
        fun completedTask(result: Any?): Task<*> {
            // A task built here is already complete, so passing it to awaitTask takes the early
            // return with its result.
            val task = Task<Any?>()
            task.setResult(result)
            return task
        }

        @JvmStatic
        @Throws(ExecutionException::class)
        fun getResult(task: Task<*>): Any? {
            // A failed task never yields a value here; its exception becomes the cause of the
            // ExecutionException that both await methods pass on.
            if (task.isSuccessful()) {
                return task.getResult()
            }
            throw ExecutionException(task.getException())
        }

        /**
         * Adds the wait helper three times to the task's listener queue, flushing the task after each.
         */
        @JvmStatic
        fun addCompletionCallbacks(
            task: Task<*>,
            waitHelper: TaggedHolder
        ) {
            // All three entries share one executor and one wait helper, so whichever entry fires
            // acts on the same latch the await methods block on.
            val executor = TaskExecutors.executor
            val resultEntry = ResultListenerEntry(executor, waitHelper)
            (task.listeners as p_2).n(resultEntry)
            task.flushIfComplete()
            val failureEntry = ResultListenerEntry(executor as Executor, waitHelper as TaskListener)
            val listeners = task.listeners as p_2
            listeners.n(failureEntry)
            task.flushIfComplete()
            listeners.n(CancelListenerEntry(executor, waitHelper))
            task.flushIfComplete()
        }
    }

    abstract fun linkNodes(node: o0_2, next: o0_2)
    abstract fun setWaiterThread(node: o0_2, thread: Thread)
    abstract fun casListeners(future: p0_2, expect: j0_2, update: j0_2): Boolean
    abstract fun casWaiters(future: p0_2, expect: o0_2, update: o0_2): Boolean
    abstract fun casValue(future: p0_2, expect: Any?, update: Any?): Boolean
    abstract fun createWaiterNode(obj: a1_2): o0_2
    abstract fun createListenerNode(obj: a1_2): j0_2
}
