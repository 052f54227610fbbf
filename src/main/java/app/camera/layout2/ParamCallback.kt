package app.camera.layout2

/** The preview's name for the merged view callback (kind 21: the param-adjust panel follows the focus mode). */
typealias ParamCallback = CameraLayoutFunction
