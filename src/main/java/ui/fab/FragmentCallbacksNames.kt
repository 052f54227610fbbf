package ui.fab

import app.camera.album.CameraMyAlbumFragment
import app.camera.login.AlbumEvents
import app.exif.MediaItem

/** The media the recently-removed grid shows (its albumList), as the viewer takes them. */
internal val CameraMyAlbumFragment.items: List<MediaItem>
    get() = albumList.filterIsInstance<MediaItem>()

/**
 * The (select mode, which child: 0 folder, 1 trash) pair (changeSelectModeEvent) under the name
 * FragmentCallbacks.onDismiss uses.
 */
internal val AlbumEvents.dismissEvent get() = changeSelectModeEvent

/** The selected-count event (countEvent) under the name FragmentCallbacks.onIndexSelected uses. */
internal val AlbumEvents.selectedIndex get() = countEvent
