/*
 * Turns the reader's underlying BufferedReader into a String iterator that reads one line ahead in
 * hasNext. It keeps that line until next consumes it.
 */
package io.util

import fileio.LineReader
import java.io.BufferedReader

class LineIterator(val reader: LineReader) : Iterator<String> {
    var nextLine: String? = null
    var done = false

    override fun hasNext(): Boolean {
        if (nextLine == null && !done) {
            nextLine = (reader.bufferedReader as BufferedReader).readLine()
            if (nextLine == null) {
                // Once the stream ends, done prevents any further reads.
                done = true
            }
        }
        return nextLine != null
    }

    override fun next(): String {
        if (!hasNext()) {
            throw NoSuchElementException()
        }
        val answer = nextLine
        // Clearing the cached line makes the next hasNext read a new one.
        nextLine = null
        return checkNotNull(answer)
    }
}
