package app.exif

/**
 * One album tab (a title such as "my works" or "albums") of the album screen.
 */
class AlbumItem {
    var title: String = ""
}
