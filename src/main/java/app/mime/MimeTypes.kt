/*
 * Looks up a MIME type from a path's extension, which is the part after the last dot, lowercased.
 * It checks ExtensionMimeTypes.map, then its mimeTypeMap, then extraMimeTypes. For example,
 * "Clip.MKV" is looked up as "mkv", while a path with no dot or ending in a dot gives null.
 */
package app.mime

import java.util.Locale

object MimeTypes {

    // A non exhaustive list of extra mimetype mapping not covered by lib.
    val extraMimeTypes = mapOf(
        "mkv" to "video/x-matroska",
        "glb" to "model/gltf-binary"
    )

    fun getMimeTypeFromPath(path: String): String? {
        val ext = path.substringAfterLast('.', "")
            .takeIf(String::isNotEmpty)?.lowercase(Locale.US) ?: return null

        val lowerCaseExt = ext.lowercase(Locale.US)
        return ExtensionMimeTypes.map[lowerCaseExt]
            ?: ExtensionMimeTypes.mimeTypeMap.getMimeTypeFromExtension(lowerCaseExt)
            ?: extraMimeTypes[lowerCaseExt]
    }
}
