package app.exif

/** What the shutter button shows: photo or video, idle or running, per shooting mode. */
enum class ShotButtonState {
    PHOTO_NORMAL,
    PHOTO_TIMER,
    PHOTO_TIMER_RUNNING,
    PHOTO_TIME_LAPSE,
    PHOTO_TIME_LAPSE_RUNNING,
    PHOTO_LIGHT_TRAIL,
    PHOTO_LIGHT_TRAIL_RUNNING,
    VIDEO_NORMAL,
    VIDEO_RECORDING
}
