/*
 * Handles the two buttons of CameraSettingSignatureActivity: mode 0 closes the screen, and any
 * other mode validates the edited text and hands it back through submitCallback.
 */
package app.camera3

import android.view.View
import app.filter2.SignatureManager
import app.util4.ToastUtils
import com.valmevik.camera.R
import com.valmevik.camera.setting.CameraSettingSignatureActivity

class SignatureClickListener(
    private val activity: CameraSettingSignatureActivity,
    private val mode: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                activity.finish()
            }
            else -> {
                // Save/submit
                val text = activity.getEdit2().text.toString()
                // Blank input is ignored and the screen stays open. A length of exactly 60 passes,
                // while 61 shows the fail toast without closing.
                if (!text.isBlank()) {
                    if (text.length > 60) {
                        val msg = activity.getString(R.string.exceed_char_60)
                        ToastUtils.showToast(com.valmevik.lib_base.R.drawable.icon_progress_fail, msg)
                    } else {
                        // History is recorded only when the text differs from the current
                        // signature. The callback and finish run either way, and a null
                        // submitCallback is simply skipped.
                        if (text != activity.signature) {
                            activity.getViewModel()
                            SignatureManager.recordHistory(text)
                        }
                        CameraSettingSignatureActivity.submitCallback?.invoke(text)
                        activity.finish()
                    }
                }
            }
        }
    }
}
