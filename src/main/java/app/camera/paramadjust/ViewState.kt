package app.camera.paramadjust

/** The panel's view state under the name its tasks use. */
typealias ViewState = param.ViewState
