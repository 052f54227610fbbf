package n0

import androidx.core.graphics.ColorUtils

/** R8-repackaged ColorUtils: alpha replacement, compositing and luminance of ARGB colors. */
object a {
    /** Returns color with its alpha replaced by alpha (0..255). */
    @JvmStatic
    fun i(color: Int, alpha: Int): Int = ColorUtils.setAlphaComponent(color, alpha)

    /** Draws foreground over background and returns the composite color. */
    @JvmStatic
    fun g(foreground: Int, background: Int): Int = ColorUtils.compositeColors(foreground, background)

    /** Relative luminance of the color, 0 (black) to 1 (white). */
    @JvmStatic
    fun e(color: Int): Double = ColorUtils.calculateLuminance(color)
}
