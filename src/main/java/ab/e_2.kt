package ab

/** Options object built once by c_2.ensureDefaultOptions. */
class e_2 {
    @JvmField var a: d? = null
    @JvmField var b: Boolean = false
    @JvmField var c: Any? = null
    @JvmField var d: Int = 0
    @JvmField var e: Float = 0f
    @JvmField var f: Int = 0
    @JvmField var g: Float = 0f
}
