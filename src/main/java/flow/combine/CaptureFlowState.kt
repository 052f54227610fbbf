package flow.combine

import channels.Channel
import coroutines.CoroutineScope
import flow.state.FlowSource
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.Continuation
import kotlinx.coroutines.yield

/**
 * Body of the coroutine combineArrays starts for flows[index]: sends each value of that flow,
 * tagged with the index, to the shared channel. The last of the flows to finish closes the
 * channel. completion is the suspend lambda's continuation slot; invoke runs in the caller's.
 */
class CaptureFlowState<Param>(
    @JvmField val flows: Array<FlowSource<Param>>,
    @JvmField val index: Int,
    @JvmField val done: AtomicInteger,
    @JvmField val resultChannel: Channel<IndexedValue<Param>>,
    @JvmField val completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            flows[index].collect { value ->
                resultChannel.send(IndexedValue(index, value))
                // Lets the other flows' coroutines run, so one fast flow can't starve them.
                yield()
            }
        } finally {
            if (done.decrementAndGet() == 0) resultChannel.close()
        }
    }
}
