package com.valmevik.camera.data

/** An album's media item (photo or video) under the name the album actions use. */
typealias MediaData = app.exif.MediaItem
