package app.mime

import android.webkit.MimeTypeMap

/**
 * Extension to MIME type lookups for MimeTypes: [map] holds the image and video types the app
 * reads and writes (it answers first, whatever the platform table says), [mimeTypeMap] is the
 * platform's table. Keys are lower case.
 */
object ExtensionMimeTypes {

    val map: Map<String, String> = mapOf(
        "jpg" to "image/jpeg",
        "jpeg" to "image/jpeg",
        "jpe" to "image/jpeg",
        "jfif" to "image/jpeg",
        "png" to "image/png",
        "webp" to "image/webp",
        "gif" to "image/gif",
        "bmp" to "image/bmp",
        "heic" to "image/heic",
        "heif" to "image/heif",
        "avif" to "image/avif",
        "dng" to "image/x-adobe-dng",
        "tif" to "image/tiff",
        "tiff" to "image/tiff",
        "svg" to "image/svg+xml",
        "mp4" to "video/mp4",
        "m4v" to "video/mp4",
        "3gp" to "video/3gpp",
        "3g2" to "video/3gpp2",
        "mov" to "video/quicktime",
        "webm" to "video/webm",
        "avi" to "video/x-msvideo",
        "ts" to "video/mp2t",
        "m4a" to "audio/mp4",
        "aac" to "audio/aac",
        "mp3" to "audio/mpeg",
        "wav" to "audio/wav",
        "json" to "application/json",
        "zip" to "application/zip",
    )

    val mimeTypeMap: MimeTypeMap
        get() = MimeTypeMap.getSingleton()
}
