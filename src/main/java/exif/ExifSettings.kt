package exif

import app.exif.CameraConfig

/** The recorder's view of the location setting: videos get the GPS tag when the user turned it on. */
object ExifSettings {
    val saveLocation: Boolean get() = CameraConfig.addLocation
}
