package comparison

/** Guava's ComparisonChain in its active (undecided) state: the start of a chain. */
object ComparisonOps {
    @JvmStatic
    val active: com.google.common.collect.ComparisonChain
        get() = com.google.common.collect.ComparisonChain.start()
}
