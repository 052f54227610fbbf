package app.exif

/** How a time-lapse ends: after a shot count (TimeLapseCount). */
enum class TimeLapseMode {
    TimeLapseCount
}
