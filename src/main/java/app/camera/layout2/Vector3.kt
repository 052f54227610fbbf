package app.camera.layout2

/** A 3D vector, e.g. the normalized gravity direction GyroscopeManager compares between events. */
data class Vector3(@JvmField val x: Float, @JvmField val y: Float, @JvmField val z: Float)
