/*
 * Gives direct access to the internal buffer, which can be longer than the bytes written.
 */
package io.util

import java.io.ByteArrayOutputStream

internal class ExposedByteArrayStream(capacity: Int) : ByteArrayOutputStream(capacity) {
    fun getBuffer(): ByteArray = this.buf
}
