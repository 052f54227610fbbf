package comparison

/** Guava's ComparisonChain entered with a result already known (its internal classify). */
object ComparisonChain {
    @JvmStatic
    fun classify(result: Int): com.google.common.collect.ComparisonChain =
        com.google.common.collect.ComparisonChain.start().compare(result, 0)
}
