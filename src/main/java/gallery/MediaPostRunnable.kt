package gallery

import app.exif.MediaItem
import app.filter2.MediaLoadTask
import app.filter2.ResourceCache

/**
 * The main-thread post of a loaded media list to the album screen's callbacks: kind 0 = ready,
 * 2 = update (MediaLoadTask's kinds). The list comes out of MediaLoader's result cache untyped.
 */
@Suppress("UNCHECKED_CAST")
fun MediaPostRunnable(owner: ResourceCache, medias: List<*>, kind: Int): Runnable =
    MediaLoadTask(owner, medias as List<MediaItem>, kind)
