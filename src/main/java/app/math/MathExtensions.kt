package app.math

/** 12.345 gives 12.3; halves round up, as Math.round does. */
fun Float.roundToOneDecimal(): Float = Math.round(this * 10) / 10f
