/*
 * Gives media3's Consumer interface a shorter name within app.common.
 */
package app.common

typealias Consumer<T> = androidx.media3.common.util.Consumer<T>
