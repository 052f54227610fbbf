package app.model.onnx

/** An optional value: present, or the shared empty [none]. */
class Option<out T> private constructor(val value: T?) {
    companion object {
        @JvmField
        val none: Option<Nothing> = Option(null)
    }
}
