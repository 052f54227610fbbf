package app.image

/**
 * Tells an image's format from its first [headerSize] bytes.
 */
class ImageDetector {
    val headerSize: Int = ImageTypes.HEADER_SIZE
    val types: ImageTypes = ImageTypes

    companion object {
        @JvmStatic
        val instance: Lazy<ImageDetector> = lazy { ImageDetector() }
    }
}
