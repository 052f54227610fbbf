package com.valmevik.camera.data

/** The wheel's name for app.exif.ParamType (the wheel data's unit is compared against it). */
typealias CameraParamKey = app.exif.ParamType
