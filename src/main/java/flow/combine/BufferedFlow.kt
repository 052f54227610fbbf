package flow.combine

import channels.BufferOverflow
import flow.state.FlowCollector
import flow.state.FlowSource
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.flowOn

/**
 * The upstream flow collected through a channel of the given capacity and overflow policy, in
 * the given context (kotlinx's buffer + flowOn).
 */
class BufferedFlow<T>(
    @JvmField val flow: FlowSource<T>,
    @JvmField val context: CoroutineContext,
    @JvmField val capacity: Int,
    @JvmField val onBufferOverflow: BufferOverflow
) : FlowSource<T> {

    private val buffered: FlowSource<T> =
        flow.buffer(if (capacity == OPTIONAL_CHANNEL) Channel.BUFFERED else capacity, onBufferOverflow)
            .flowOn(context)

    override suspend fun collect(collector: FlowCollector<T>) = buffered.collect(collector)

    private companion object {
        /** kotlinx's "no channel needed" capacity, which buffer() itself does not take. */
        const val OPTIONAL_CHANNEL = -3
    }
}
