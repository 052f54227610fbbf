package functions

/** A value-to-value function (ActionHandler's identity mapper): Guava's Function. */
typealias ValueMapper<I, O> = com.google.common.base.Function<I, O>
