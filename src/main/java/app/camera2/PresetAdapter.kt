package app.camera2

/** The filter popup's preset strip adapter under the name the filter list's pick handler uses. */
typealias PresetAdapter = CameraAdapter
