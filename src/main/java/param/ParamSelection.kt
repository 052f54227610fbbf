package param

/** The panel's name for the shared selected-parameter store. */
typealias ParamSelection = app.camera.paramadjust.UnitStore
