package app.camera.paramadjust

/** A key tick of the wheel: the parameter value and the angle it is drawn at. */
data class DegreePoint(val value: Double, val angle: Float)
