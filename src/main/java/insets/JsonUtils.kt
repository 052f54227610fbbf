package insets

/**
 * Controls a window's system bars. Types are WindowInsets.Type bits: 1 status bars, 2 navigation
 * bars, 4 caption bar, 8 IME.
 */
abstract class JsonUtils {
    abstract fun setLightStatusBars(light: Boolean)

    abstract fun setLightNavigationBars(light: Boolean)

    abstract fun hide(types: Int)

    abstract fun show(types: Int)

    /** Hidden bars come back for a while on a swipe from the screen edge. */
    abstract fun showTransientBarsBySwipe()

    companion object {
        const val TYPE_IME = 8
    }
}
