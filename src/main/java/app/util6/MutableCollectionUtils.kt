/*
 * Adds an Iterable's or array's elements to a mutable collection, using addAll where possible.
 */
package app.util6

fun <T> MutableCollection<in T>.addAllTo(elements: Iterable<T>) {
    if (elements is Collection<T>) this.addAll(elements) else for (item in elements) this.add(item)
}

inline fun <T> MutableCollection<in T>.addAllArray(elements: Array<out T>) {
    addAll(elements.asList())
}
