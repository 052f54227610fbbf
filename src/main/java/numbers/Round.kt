package numbers

import kotlin.math.roundToInt

/** Rounded to the nearest whole number. */
fun Float.round(): Int = roundToInt()
