package widget

/** The album viewer's video page and its play state under TaskRunnable's (kind 5) names. */
typealias VideoPlayerView = app.preview.VideoItem

typealias PlayState = app.preview.PreviewState
