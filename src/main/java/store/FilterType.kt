package store

/** The album's media filter under TaskRunnable's (kind 20) name. */
typealias FilterType = app.camera.album.AlbumFilter
