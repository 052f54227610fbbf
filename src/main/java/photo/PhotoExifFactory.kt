package photo

/** The controller's import of the photo EXIF factory. */
typealias PhotoExifFactory = app.photo.PhotoExifFactory
