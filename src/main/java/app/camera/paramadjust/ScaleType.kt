package app.camera.paramadjust

/** How a wheel maps its value range onto the arc: evenly, or on a power (log-like) curve. */
enum class ScaleType {
    Linear,
    Log
}
