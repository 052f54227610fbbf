/*
 * Runs one of three actions for a CameraPhotographerSignatureActivity, chosen by action. It opens
 * CameraSettingSignatureActivity with a result callback, launches an image pick, or reveals the
 * handwriting view. Revealing that view matters to PhotographerSignatureClickListener, whose clear
 * and save branches act on handwriting only while the view is visible.
 */
package app.camera3

import android.content.Intent
import app.photoedit.UiUpdateCallback
import com.valmevik.camera.setting.CameraPhotographerSignatureActivity
import com.valmevik.camera.setting.CameraSettingSignatureActivity

internal class SignatureActionInvoker(
    private val activity: CameraPhotographerSignatureActivity,
    private val action: Int
) : () -> Unit {

    override fun invoke() {
        val a = activity
        when (action) {
            0 -> {
                val d = UiUpdateCallback<String, Unit>(4, a)
                // The callback is set before startActivity, so it is in place when the started
                // screen reports. Setting it replaces any callback registered earlier.
                CameraSettingSignatureActivity.callbackRegistry = { d(it) }
                val e = Intent(a, CameraSettingSignatureActivity::class.java)
                a.startActivity(e)
            }
            1 -> {
                // Intent.ACTION_PICK, limited to image/png; the result returns through the
                // callback that imagePickLauncher was registered with.
                val g = "android.intent.action.PICK"
                val h = Intent(g)
                val i = "image/png"
                h.type = i
                val j = a.imagePickLauncher
                j.launch(h)
            }
            else -> {
                val signatureHandwritingView2 = a.getSignatureHandwritingView2()
                val visibility = signatureHandwritingView2.visibility
                val l = 8
                // 8 is View.GONE; an INVISIBLE view (4) is left unchanged.
                if (visibility == l) {
                    val s = a.getSignatureHandwritingView2()
                    s.visibility = 0
                }
            }
        }
    }
}
