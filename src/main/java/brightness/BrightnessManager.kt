package brightness

import android.view.Window
import android.view.WindowManager
import java.lang.ref.WeakReference

/**
 * The camera's screen brightness override (0..255, -1 = the system brightness). The controller saves
 * the current value when video starts and restores it when video ends.
 */
object BrightnessManager {
    @JvmField
    var savedBrightness: Int = -1

    @JvmField
    var currentBrightness: Int = -1

    /** The window the override applies to; set by the screen that owns it. */
    @JvmField
    var windowRef: WeakReference<Window>? = null

    /** The override in force, or null when the system brightness is used. */
    fun getBrightness(): Int? = if (currentBrightness == -1) null else currentBrightness

    fun setTargetBrightness(value: Int) {
        currentBrightness = value
        val window = windowRef?.get() ?: return
        window.decorView.post {
            val params = window.attributes
            params.screenBrightness = if (value < 0) WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE else value / 255f
            window.attributes = params
        }
    }
}
