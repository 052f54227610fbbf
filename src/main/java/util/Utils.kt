package util

import app.util4.AppUtil

/** The camera panel's names for the app's orientation state and log helpers (AppUtil holds them). */
object Utils {
    /** The user's orientation lock: 1 locks portrait, 2 landscape, anything else follows the device. */
    val orientationMode: Int
        get() = AppUtil.orientationMode

    /** The device's physical rotation (Surface.ROTATION_* quarter turns). */
    val deviceOrientation: Int
        get() = AppUtil.deviceOrientation

    fun logI(tag: String, msg: String) = AppUtil.logInfo(tag, msg)

    fun logD(tag: String, msg: String) = AppUtil.logDebug(tag, msg)

    fun logV(tag: String, msg: String) = AppUtil.logVerbose(tag, msg)
}
