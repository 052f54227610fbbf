package app.math

/** 12.345 gives 12.3; halves round up, as Math.round does. */
fun Float.roundToOneDecimal(): Float = Math.round(this * 10) / 10f

/** Rounds to the nearest whole number, as Math.round does: 2.5 gives 3, -2.5 gives -2. */
fun Float.roundFloat(): Int = Math.round(this)
