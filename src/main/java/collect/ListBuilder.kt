package collect

/** Collects parsed items into an immutable list (Guava's builder). */
typealias ListBuilder = com.google.common.collect.ImmutableList.Builder<Any?>
