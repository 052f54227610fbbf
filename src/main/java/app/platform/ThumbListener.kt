package app.platform

/**
 * The camera thumbnail's listener is MultiTypeDispatcher kind 17 with the preview view as target
 * (the thumbnail's click reads the preview from it).
 */
typealias ThumbListener = MultiTypeDispatcher
