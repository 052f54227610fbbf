package x1

import androidx.media3.common.util.ParsableByteArray

/** media3's ParsableByteArray under its shrunk member names. */
class q_2 @JvmOverloads constructor(@JvmField val array: ParsableByteArray = ParsableByteArray()) {
    /** setPosition */
    fun G(position: Int) = array.setPosition(position)

    /** bytesLeft */
    fun a(): Int = array.bytesLeft()

    /** readInt */
    fun g(): Int = array.readInt()

    /** readUnsignedByte */
    fun u(): Int = array.readUnsignedByte()

    /** readBytes into [buffer] at [offset] */
    fun e(offset: Int, buffer: ByteArray, length: Int) = array.readBytes(buffer, offset, length)
}
