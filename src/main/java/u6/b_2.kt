package u6

/** Provider: get() returns the provided object (a new one each call unless the implementer keeps one). */
fun interface b_2 {
    fun get(): Any
}
