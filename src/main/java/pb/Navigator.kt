package pb

import android.content.Context
import android.content.Intent
import com.valmevik.camera.setting.CameraQuickStarActivity

/**
 * The companion of CameraQuickStarActivity (held there as sharedConfig): opens the quick-start
 * guide sliding in from the top, as the in-camera quick-start card does.
 */
object Navigator {
    @JvmStatic
    fun openQuickStart(context: Context) {
        val intent = Intent(context, CameraQuickStarActivity::class.java)
        intent.putExtra("EXTRA_KEY_IS_TOP_IN", true)
        context.startActivity(intent)
    }
}
