package fileio

import io.util.LineIterator
import java.io.BufferedReader

/**
 * The lines of [bufferedReader] as a sequence that can be iterated once.
 */
class LineReader(val bufferedReader: BufferedReader) : Sequence<String> {
    override fun iterator(): Iterator<String> = LineIterator(this)
}
