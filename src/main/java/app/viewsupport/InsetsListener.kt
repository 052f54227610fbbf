package app.viewsupport

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

/** A view's window insets, as AndroidX hands them to inset listeners. */
typealias WindowInsetsData = WindowInsetsCompat

/** An inset listener under the app's name; AndroidX's callback reaches [onApplyInsets]. */
interface InsetsListener : OnApplyWindowInsetsListener {
    fun onApplyInsets(view: View, insets: WindowInsetsData): WindowInsetsData

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat =
        onApplyInsets(v, insets)
}
