package param

/** The manager view's name for one wheel parameter (its range, scales and callbacks). */
typealias ParamData = app.camera.paramadjust.DegreeInfo
