package app.image

/** The encoded image bytes with their metadata: one class, nb.EncodedImage. */
typealias EncodedImage = nb.EncodedImage
