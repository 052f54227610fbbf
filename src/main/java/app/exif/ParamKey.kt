package app.exif

/** The param bar's name for a camera parameter key. */
typealias ParamKey = ParamType
