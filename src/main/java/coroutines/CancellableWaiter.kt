package coroutines

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job

/**
 * One-shot continuation for a suspending wait that the coroutine's cancellation also ends.
 * Built inside suspendCoroutineUninterceptedOrReturn around the intercepted continuation:
 * getResult() tells whether to suspend, the first resumeWith wins and later ones are ignored.
 * Cancelling the coroutine's Job resumes it with the Job's CancellationException.
 */
class CancellableWaiter(
    @JvmField val resumeMode: Int,
    private val delegate: Continuation<Unit>
) : Continuation<Unit> {

    override val context: CoroutineContext
        get() = delegate.context

    private val decision = AtomicInteger(UNDECIDED)
    private val resumed = AtomicBoolean(false)

    @Volatile
    private var result: Result<Unit>? = null

    @Volatile
    private var cancelHandle: DisposableHandle? = null

    /** Resumes this waiter with a CancellationException as soon as the Job is cancelled. */
    @OptIn(InternalCoroutinesApi::class)
    fun initCancellability() {
        val job = delegate.context[Job] ?: return
        val handle = job.invokeOnCompletion(onCancelling = true, invokeImmediately = true) {
            resumeWith(Result.failure(job.getCancellationException()))
        }
        cancelHandle = handle
        if (resumed.get()) handle.dispose()
    }

    override fun resumeWith(result: Result<Unit>) {
        if (!resumed.compareAndSet(false, true)) return
        cancelHandle?.dispose()
        this.result = result
        // Resumed before the caller asked for the result: getResult hands it back without
        // suspending.
        if (decision.compareAndSet(UNDECIDED, RESUMED)) return
        delegate.resumeWith(result)
    }

    /** COROUTINE_SUSPENDED while no resume has come in yet, otherwise the result itself. */
    fun getResult(): Any? {
        if (decision.compareAndSet(UNDECIDED, SUSPENDED)) return COROUTINE_SUSPENDED
        return result!!.getOrThrow()
    }

    private companion object {
        const val UNDECIDED = 0
        const val SUSPENDED = 1
        const val RESUMED = 2
    }
}
