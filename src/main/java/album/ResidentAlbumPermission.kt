package album

import app.exif.CameraConfig

/**
 * The left-hand layout setting (kept in CameraConfig.isLeftHandLayout): when on, the album
 * button and the views anchored to it sit on the other side.
 */
val residentAlbumPermission: Boolean
    get() = CameraConfig.isLeftHandLayout
