package app.camera

/** The app-wide camera switches, under the name the camera observers import. */
typealias CameraConst = app.filter2.CameraConst
