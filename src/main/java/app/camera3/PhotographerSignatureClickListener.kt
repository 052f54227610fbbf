/*
 * Routes three buttons of a CameraPhotographerSignatureActivity, chosen by action. Action 0 closes
 * the activity. Actions 1 and 2 clear or save the handwriting while its view is visible, and
 * otherwise close the activity. Before closing, action 2 also selects the activity's signature and
 * passes its position to MMKV.
 */
package app.camera3

import android.view.View
import app.filter2.SignatureManager
import com.tencent.mmkv.MMKV
import com.valmevik.camera.setting.CameraPhotographerSignatureActivity

internal class PhotographerSignatureClickListener(
    private val self: CameraPhotographerSignatureActivity,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        val a = self
        when (action) {
            0 -> {
                a.finish()
            }
            1 -> {
                val signatureHandwritingView2 = a.getSignatureHandwritingView2()
                val visibility = signatureHandwritingView2.visibility
                // 0 is View.VISIBLE; both GONE and INVISIBLE fall through to finish().
                if (visibility == 0) {
                    val widget = a.getSignatureHandwritingView2()
                    widget.clearHandwriting()
                } else {
                    a.finish()
                }
            }
            else -> {
                val signatureHandwritingView2 = a.getSignatureHandwritingView2()
                val visibility = signatureHandwritingView2.visibility
                if (visibility == 0) {
                    val widget = a.getSignatureHandwritingView2()
                    widget.saveHandwriting()
                } else {
                    // The signature must be set before this click; otherwise !! throws a
                    // NullPointerException and the activity stays open.
                    val value = a.signature
                    SignatureManager.selectSignature(value!!)
                    val signaturePosition = a.signaturePosition
                    val code = "key_signature_position"
                    val code2 = signaturePosition.value
                    // This call runs before finish(), while the activity is still open.
                    val i = MMKV.defaultMMKV()
                    i.h(code2, code)
                    a.finish()
                }
            }
        }
    }
}
