package app.camera.album

/**
 * Which media the album lists. MediaLoader.buildFolders keeps only videos for ordinal 1, only
 * images for ordinal 2, and everything outside the trash folder otherwise.
 */
enum class AlbumFilter(private val text: String) {
    ALL("All"),
    VIDEO("Video"),
    IMAGE("Image");

    /** The title given to the combined folder at index 0. */
    fun getText(): String = text
}
