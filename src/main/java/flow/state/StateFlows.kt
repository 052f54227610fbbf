package flow.state

/** States of a StateFlowImpl collector slot besides a suspended waiter (null = slot free). */
object StateFlows {
    /** Taken, and nothing new since the collector last looked. */
    @JvmField
    val NONE: Any = Marker("NONE")

    /** A value arrived while the collector was busy emitting. */
    @JvmField
    val PENDING: Any = Marker("PENDING")

    private class Marker(private val name: String) {
        override fun toString(): String = name
    }
}
