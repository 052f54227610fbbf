package flow.state

/** A state holder that also takes values: read it, or emit/try to emit a new one. */
interface LiveDataObserver : FlowCollector<Any?> {
    fun getValue(): Any?

    /** Sets the value without suspending; true when it was taken. */
    fun tryEmit(value: Any?): Boolean

    fun resetReplayCache()
}
