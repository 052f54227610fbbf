package windowutil

import android.view.Window
import androidx.core.view.WindowCompat

object WindowUtils {
    /** Whether the window's content is laid out inside the system bars (false = edge to edge). */
    fun setFitsSystemWindows(window: Window, fits: Boolean) {
        WindowCompat.setDecorFitsSystemWindows(window, fits)
    }
}
