package app.media

import app.exif.CameraShutterSoundData

/** The shutter sounds in settings order (CameraConfig.shutterSoundIndex indexes this list). */
object ShutterSounds {
    fun all(): List<CameraShutterSoundData> = MediaUtils.createShutterSounds()
}

/** The raw sound resource a shutter entry plays. */
val CameraShutterSoundData.soundResId: Int
    get() = resId
