package app.media

/**
 * The media cache held in app.util6.mediaCache. No caller reads a member of it yet.
 */
class MediaStore2
