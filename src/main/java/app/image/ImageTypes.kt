/*
 * Compares a file's leading bytes with fixed signatures and returns the first matching ImageType,
 * or UNKNOWN when none matches. detect is the entry point; startsWith and ascii read raw prefixes
 * and ASCII runs at fixed offsets, and detect's length checks keep every read inside the header.
 */
package app.image

/**
 * The formats the app reads, and the check of a file header against their signatures.
 */
object ImageTypes {
    @JvmField val JPEG = ImageType("JPEG", "jpeg")
    @JvmField val PNG = ImageType("PNG", "png")
    @JvmField val GIF = ImageType("GIF", "gif")
    @JvmField val BMP = ImageType("BMP", "bmp")
    @JvmField val WEBP = ImageType("WEBP", "webp")
    @JvmField val HEIF = ImageType("HEIF", "heif")
    @JvmField val UNKNOWN = ImageType.DEFAULT

    /** Bytes needed to tell every format above apart. */
    const val HEADER_SIZE = 12

    private val JPEG_HEADER = byteArrayOf(0xFF.toByte(), 0xD8.toByte(), 0xFF.toByte())
    private val PNG_HEADER = byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte(), 0x0D, 0x0A, 0x1A, 0x0A)
    private val HEIF_BRANDS = listOf("heic", "heix", "hevc", "hevx", "mif1", "msf1")

    /** Only the first [size] bytes of [header] are looked at. */
    fun detect(size: Int, header: ByteArray): ImageType {
        // A size larger than the array is clamped: size 12 on an 8-byte array gives n = 8, so the
        // 12-byte WEBP and HEIF checks are skipped.
        val n = minOf(size, header.size)
        return when {
            // The checks run in order and the first match wins.
            startsWith(header, n, JPEG_HEADER) -> JPEG
            startsWith(header, n, PNG_HEADER) -> PNG
            n >= 6 && ascii(header, 0, 6).let { it == "GIF87a" || it == "GIF89a" } -> GIF
            n >= 12 && ascii(header, 0, 4) == "RIFF" && ascii(header, 8, 4) == "WEBP" -> WEBP
            // Only the brand at bytes 8 to 11 is compared; an ftyp header with another brand falls
            // through to the BMP check, then to UNKNOWN.
            n >= 12 && ascii(header, 4, 4) == "ftyp" && ascii(header, 8, 4) in HEIF_BRANDS -> HEIF
            n >= 2 && header[0] == 'B'.code.toByte() && header[1] == 'M'.code.toByte() -> BMP
            else -> UNKNOWN
        }
    }

    private fun startsWith(header: ByteArray, size: Int, prefix: ByteArray): Boolean {
        // A header shorter than the prefix cannot match, which also keeps the loop within header.
        if (size < prefix.size) return false
        for (i in prefix.indices) {
            if (header[i] != prefix[i]) return false
        }
        return true
    }

    /**
     * Callers must keep offset + length within header; detect's n checks do this.
     */
    private fun ascii(header: ByteArray, offset: Int, length: Int): String =
        String(header, offset, length, Charsets.US_ASCII)
}
