package viewcompat

import android.view.Window
import androidx.core.view.WindowInsetsControllerCompat
import insets.JsonUtils
import keyboard.KeyboardController

/**
 * System bar control below API 30: the IME through [keyboard], the bars through the decor view's
 * system UI flags (androidx WindowInsetsControllerCompat does the flag work).
 */
class LegacyInsetsHost(
    window: Window,
    private val keyboard: KeyboardController
) : JsonUtils() {
    private val compat = WindowInsetsControllerCompat(window, window.decorView)

    override fun setLightStatusBars(light: Boolean) {
        compat.isAppearanceLightStatusBars = light
    }

    override fun setLightNavigationBars(light: Boolean) {
        compat.isAppearanceLightNavigationBars = light
    }

    override fun hide(types: Int) {
        if (types and TYPE_IME != 0) keyboard.hide()
        compat.hide(types and TYPE_IME.inv())
    }

    override fun show(types: Int) {
        if (types and TYPE_IME != 0) keyboard.show()
        compat.show(types and TYPE_IME.inv())
    }

    override fun showTransientBarsBySwipe() {
        compat.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    }
}
