package app.camera.filter

import app.filter2.LutFilter

/** The filter's thumbnail file (its full path). */
val LutFilter.fullThumbFilePath: String
    get() = thumbFilePath
