package app.filter2

/** App-wide camera switches. lockOrientationChange: while true, the UI ignores device rotation (a guide sheet is open). */
object CameraConst {
    @JvmStatic
    var lockOrientationChange: Boolean = false
}
