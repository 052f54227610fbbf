package helper

/** Whether the HFR 3D view is showing; it needs a capture size like time-lapse and light trail. */
object HFR3DHelper {
    @JvmField
    var isShow: Boolean = false
}
