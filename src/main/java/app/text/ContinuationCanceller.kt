/*
 * Acts as a completion callback taking a Throwable or null, with variant choosing the action.
 * Variant 0 moves a Deferred's outcome into a FutureHolder. Any other variant removes a Runnable
 * from the callbacks of a HostView's value.
 */
package app.text

import app.future.FutureHolder
import app.threading.HostView
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Deferred

class ContinuationCanceller(
    private val variant: Int,
    private val target: Any,
    private val extra: Any,
) : Function1<Throwable?, Unit> {
    override fun invoke(throwable: Throwable?) {
        when (variant) {
            0 -> {
                val holder = target as FutureHolder
                // A null throwable means normal completion, so getCompleted yields the result
                // without throwing.
                if (throwable == null) {
                    holder.onCompleteComplete(((extra as Deferred<*>).getCompleted()))
                } else if (throwable is CancellationException) {
                    // On cancellation the holder is marked done and its wrapped future is
                    // cancelled. The holder's three references are cleared only if cancel returns
                    // true.
                    holder.isDone = true
                    val wrapper = holder.wrapper
                    if (((wrapper != null) && wrapper.future.cancel(true))) {
                        holder.value = null
                        holder.wrapper = null
                        holder.static = null
                    }
                } else {
                    // Any other failure goes to the future through setException. As above, the
                    // fields are cleared only when that call returns true.
                    holder.isDone = true
                    val wrapper = holder.wrapper
                    if (((wrapper != null) && wrapper.future.setException(throwable))) {
                        holder.value = null
                        holder.wrapper = null
                        holder.static = null
                    }
                }
            }

            else -> (target as HostView).value.removeCallbacks(
                (extra as Runnable)
            )
        }
    }

}
