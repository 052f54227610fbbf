package numberutil

import kotlin.math.roundToInt

object NumberUtils {
    /** The nearest whole number, halves rounded up: 2.5 gives 3, -2.5 gives -2. */
    fun round(value: Double): Int = value.roundToInt()
}
