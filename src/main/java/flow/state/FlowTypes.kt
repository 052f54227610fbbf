package flow.state

/** A cold or hot stream of values: kotlinx.coroutines' Flow itself. */
typealias FlowSource<T> = kotlinx.coroutines.flow.Flow<T>

/** Receiver of a flow's values: kotlinx.coroutines' FlowCollector itself. */
typealias FlowCollector<T> = kotlinx.coroutines.flow.FlowCollector<T>
