package gf

/** Material's CornerSize. */
typealias d = com.google.android.material.shape.CornerSize

/** Material's ClampedCornerSize: a size that never exceeds half the shorter side. */
typealias c_2 = com.google.android.material.shape.ClampedCornerSize
