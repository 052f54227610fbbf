/*
 * Pairs a value with its index; equality compares both.
 */
package app.util6

data class IndexedValue<out T>(val index: Int, val value: T)
