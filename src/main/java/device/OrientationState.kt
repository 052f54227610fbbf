package device

/** The orientation lock (orientationLock) and the device's rotation (deviceRotation): AppUtil's. */
typealias OrientationState = app.util4.AppUtil
