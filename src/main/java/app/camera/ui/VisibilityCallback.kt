package app.camera.ui

/** The param bar's name for the camera screen's layout-params blocks (type 22 places the bar). */
typealias VisibilityCallback = ConstraintLayoutBlock
