package flow.combine

/** Marker values the flows store in place of a real value. */
object FlowSymbols {
    /** Stands for a null value in state that can't hold null. */
    @JvmField
    val NULL: Any = Marker("NULL")

    /** A slot that has not received any value yet. */
    @JvmField
    val UNSET: Any = Marker("UNINITIALIZED")

    private class Marker(private val name: String) {
        override fun toString(): String = name
    }
}
