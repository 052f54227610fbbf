package interfaces

/** Told about a vertical drag on the preview: how far it has gone (0..1) and when it ends in a close. */
interface DragChangeListener {
    fun onRelease()

    fun onOffsetChanged(fraction: Float)
}
