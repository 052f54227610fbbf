package app.encoder

/** Told when an encoder has stopped (its thread ended): the codec is released, and the file closed once both are. */
interface EncoderCallback {
    fun onEncodeEnd()
}
