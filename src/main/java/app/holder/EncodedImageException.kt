/*
 * Runtime exception that carries the EncodedImage involved alongside its message.
 */
package app.holder

import app.image.EncodedImage

class EncodedImageException(message: String?, val encodedImage: EncodedImage) : RuntimeException(message)
