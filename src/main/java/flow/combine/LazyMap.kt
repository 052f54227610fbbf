package flow.combine

import channels.BufferOverflow
import flow.state.FlowSource
import kotlin.coroutines.CoroutineContext

/** A flow that can take a buffer/context request itself instead of being wrapped. */
interface LazyMap {
    fun fuse(context: CoroutineContext, capacity: Int, onBufferOverflow: BufferOverflow): FlowSource<Any?>
}
