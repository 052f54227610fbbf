/*
 * Shows a short, centered toast using a custom layout inflated with the application context. The
 * icon is shown only for a positive resource id, and the text view is hidden when the text is
 * empty. The two extra methods only forward to showToast.
 */
package app.util4

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.brabemex.lib_base.base.BaseApp
import com.valmevik.lib_base.R

object ToastUtils {
    fun showToast(iconId: Int, text: String) {
        val layout =
            LayoutInflater.from(BaseApp.appContext).inflate(R.layout.toast_view, null)
        val image: ImageView = layout.findViewById(R.id.toast_image)
        // A zero or negative id means no icon, and the image is removed from the layout rather
        // than left blank.
        if (iconId > 0) {
            image.visibility = View.VISIBLE
            image.setImageResource(iconId)
        } else {
            image.visibility = View.GONE
        }
        val textV: TextView = layout.findViewById(R.id.toast_text)
        textV.text = text
        // The text is still set before it is hidden, so an empty string just leaves the toast
        // showing the icon alone.
        if (text.isEmpty()) {
            textV.visibility = View.GONE
        }
        val toast = Toast(BaseApp.appContext)
        toast.duration = Toast.LENGTH_SHORT
        // The inflated layout replaces the default toast view, and Gravity.CENTER with zero
        // offsets places it in the middle of the screen.
        toast.view = layout
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.show()
    }

    fun show(iconId: Int, text: String) = showToast(iconId, text)

    fun showRoundRectToast(iconId: Int, text: String) = showToast(iconId, text)
}
