package app.util4

/**
 * The orientation lock the user chose (0 follow the device, 1 portrait, 2 landscape), kept in
 * AppUtil.userOrientationLock; the settings write it under this name.
 */
var orientationMode: Int
    get() = AppUtil.userOrientationLock
    set(value) {
        AppUtil.userOrientationLock = value
    }

/**
 * Orientation values under the names some callers read: the user's lock and the device's own
 * rotation (AppUtil.userOrientationLock and AppUtil.physicalRotation).
 */
object OrientationState {
    val screenOrientation: Int get() = AppUtil.userOrientationLock
    val orientationLock: Int get() = AppUtil.userOrientationLock
    val displayRotation: Int get() = AppUtil.physicalRotation
}
