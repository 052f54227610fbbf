package app.callbacks

/** Something that handles a back gesture or back press once it is committed. */
fun interface BackHandler {
    fun handleBackInvoked()
}
