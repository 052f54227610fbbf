package app.util6

/**
 * Non-collections report 10 as a size hint, not as a real count.
 */
fun <T> Iterable<T>.sizeOrDefault(): Int = if (this is Collection<*>) this.size else 10
