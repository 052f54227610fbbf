package lazyinit

/**
 * A value built on first access (what ViewUtils.createLazy returns).
 */
typealias LazyValue<T> = Lazy<T>
