package app.camera.layout2

/** A mutable point with double coordinates (touch positions on the wheel). */
data class DoublePoint(var x: Double, var y: Double)
