package app.image

/**
 * An image file format told apart by its first bytes. [fileExtension] is null when the format is
 * not known.
 */
class ImageType(val name: String, val fileExtension: String?) {

    override fun toString(): String = name

    companion object {
        /** What a stream of no known format reads as. */
        @JvmField
        val DEFAULT = ImageType("UNKNOWN", null)
    }
}
