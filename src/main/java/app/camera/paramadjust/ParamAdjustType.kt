package app.camera.paramadjust

/** The merged view callback's name for why the param-adjust panel rebuilds its lists. */
typealias ParamAdjustType = param.UpdateReason
