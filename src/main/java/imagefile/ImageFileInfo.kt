package imagefile

/**
 * One image version of a loaded photo: its file, the preview bitmap (long side up to 1500) and the
 * preview's average brightness. The editor's BitmapReader is this class.
 */
typealias ImageFileInfo = app.image.BitmapReader
