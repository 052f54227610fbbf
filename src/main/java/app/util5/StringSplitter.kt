/*
 * Re-exports text.StringSplitter so code in this package can use it unqualified.
 */
package app.util5

typealias StringSplitter = text.StringSplitter
