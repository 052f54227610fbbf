package channels

/**
 * A kotlinx.coroutines channel of the given capacity whose receives hand back a [ReceiveResult]:
 * the element itself, or a [SelectClosed] marker when none could be had.
 */
class Channel<E>(capacity: Int) {
    private val channel = kotlinx.coroutines.channels.Channel<E>(capacity)

    suspend fun send(element: E) = channel.send(element)

    fun close(cause: Throwable? = null): Boolean = channel.close(cause)

    /** Suspends until an element arrives; once the channel is closed and drained, a SelectClosed. */
    suspend fun receiveResult(): ReceiveResult = ReceiveResult.of(channel.receiveCatching())

    /** An element already queued, else (empty or closed) a SelectClosed, without suspending. */
    fun tryReceiveResult(): ReceiveResult = ReceiveResult.of(channel.tryReceive())
}

/** Outcome of a receive: holder is the element, or a SelectClosed when there was none. */
class ReceiveResult(@JvmField val holder: Any?) {
    companion object {
        fun of(result: kotlinx.coroutines.channels.ChannelResult<*>): ReceiveResult =
            if (result.isSuccess) ReceiveResult(result.getOrNull())
            else ReceiveResult(SelectClosed(result.exceptionOrNull()))
    }
}

/** Marks a receive that got no element: the channel is closed (with cause, if any) or was empty. */
open class SelectClosed(@JvmField val cause: Throwable?)
