package store

/** TaskRunnable's (kind 20) names for the album's media index and its load request's filter. */
typealias MediaStoreCache = app.camera.album.MediaLoader

typealias MediaFilter = app.camera.album.VideoEncodeCallbacks

/** The serial executor a queued task hands back to when it finishes (TaskRunnable kind 21). */
typealias TaskCounter = app.camera.album.SerialExecutor
