package numbers

/**
 * Rounded to the nearest Int; values beyond the Int range give Int.MAX_VALUE or Int.MIN_VALUE.
 * NaN can't be rounded and throws IllegalArgumentException.
 */
fun Double.toIntClamped(): Int {
    if (isNaN()) throw IllegalArgumentException("Cannot round NaN value.")
    return when {
        this > Int.MAX_VALUE -> Int.MAX_VALUE
        this < Int.MIN_VALUE -> Int.MIN_VALUE
        else -> Math.round(this).toInt()
    }
}
