package listener

import android.view.View
import com.valmevik.camera.setting.view.CameraLoginTitleView

/**
 * Long press on the signed-in user's name in the login banner (kind 0 without Pro, 1 with Pro):
 * copies the user name to the clipboard.
 */
class LoginButtonLongClickListener(
    private val view: CameraLoginTitleView,
    private val kind: Int
) : View.OnLongClickListener {

    override fun onLongClick(v: View): Boolean {
        view.copyUsername()
        return true
    }
}
