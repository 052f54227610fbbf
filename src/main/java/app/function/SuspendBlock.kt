package app.function

/** A two-argument block called back with (value, continuation) and returning its result. */
fun interface SuspendBlock {
    fun invoke(value: Any?, continuation: Any?): Any?
}
