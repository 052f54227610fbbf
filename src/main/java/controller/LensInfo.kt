package controller

/** The manual-control panel's name for one camera lens. */
typealias LensInfo = camera.CameraInfo
