package app.util4

/** The render handler's (DispatchHandler kind 5) name for the app's video player. */
typealias VideoPlayer = app.util.VideoPlayer
