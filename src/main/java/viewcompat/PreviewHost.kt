/*
 * Sets the system-bar look and visibility on API 30 and later. Every call goes to the
 * WindowInsetsController, except the IME bit, which goes to the keyboard controller. The light-bar
 * setters also copy their state into the decor view flags, but only while a window is attached.
 */
package viewcompat

import android.os.Build
import android.view.View
import android.view.Window
import android.view.WindowInsetsController
import androidx.annotation.RequiresApi
import insets.JsonUtils
import keyboard.KeyboardController

/**
 * System bar control on API 30 and later, through the window's WindowInsetsController. When
 * [window] is set, the light-bar flags also go on its decor view, as older code may read them.
 */
@RequiresApi(Build.VERSION_CODES.R)
class PreviewHost(
    private val controller: WindowInsetsController,
    private val keyboard: KeyboardController
) : JsonUtils() {
    /**
     * While null, setDecorFlag returns early and only the controller's appearance changes.
     */
    var window: Window? = null

    override fun setLightStatusBars(light: Boolean) {
        setDecorFlag(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, light)
        val mask = WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
        // The mask in the second argument limits the change to this one appearance bit: passing
        // mask sets it, passing 0 clears it, and other appearance bits stay as they were.
        controller.setSystemBarsAppearance(if (light) mask else 0, mask)
    }

    override fun setLightNavigationBars(light: Boolean) {
        setDecorFlag(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR, light)
        val mask = WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS
        controller.setSystemBarsAppearance(if (light) mask else 0, mask)
    }

    override fun hide(types: Int) {
        if (types and TYPE_IME != 0) keyboard.hide()
        // For example, types = statusBars or TYPE_IME gives keyboard.hide() and then
        // controller.hide(statusBars).
        controller.hide(types and TYPE_IME.inv())
    }

    override fun show(types: Int) {
        if (types and TYPE_IME != 0) keyboard.show()
        controller.show(types and TYPE_IME.inv())
    }

    override fun showTransientBarsBySwipe() {
        controller.systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    }

    @Suppress("DEPRECATION")
    private fun setDecorFlag(flag: Int, on: Boolean) {
        val decor = window?.decorView ?: return
        // OR sets just this flag and AND with its inverse clears just it, so other
        // systemUiVisibility bits are kept.
        decor.systemUiVisibility =
            if (on) decor.systemUiVisibility or flag else decor.systemUiVisibility and flag.inv()
    }
}
