package app.bytes

/**
 * The JPEG scanner's big-endian byte reader: TaggedHolder's kind 4 (ByteArray constructor,
 * readShort/readInt/readBytes over inputStream).
 */
typealias ByteReader = app.filter.category.TaggedHolder
