package param

/** The manager view's name for a wheel scale point. */
typealias ScaleItem = app.camera.paramadjust.ParamConfig
