package imageinfo

/** Information about a loaded image, handed to BaseImageListener.onFinalImageSet. */
interface CaptureSessionWrapper
