package app.exif

/** Which time-lapse parameter the wheel set last: the shot count or the interval between shots. */
enum class TimeLapseMode {
    TimeLapseCount,
    TimeLapseInterval
}
