package capture

/** The filter a pop-up pick applies, under the popup's name. */
typealias CameraInfo = app.filter2.LutFilter
