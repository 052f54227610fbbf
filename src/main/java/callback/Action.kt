package callback

/** A callback with no arguments and no result. */
fun interface Action {
    operator fun invoke()
}
