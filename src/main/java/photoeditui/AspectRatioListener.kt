package photoeditui

/**
 * The crop screen's ratio strip listener (AspectRatioSelectView). It declares nothing: the strip
 * casts it back to the ActionDispatcher (kind 9) that carries its PhotoCropActivity.
 */
interface AspectRatioListener
