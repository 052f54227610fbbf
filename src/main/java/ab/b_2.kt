package ab

/** Holder of the cached default options [p]. */
open class b_2 {
    @JvmField var p: e_2? = null
}
