/*
 * A clickable text span that opens the register screen through the login activity's loginLauncher,
 * so the result returns to that activity. It draws the link yellow and without an underline.
 */
package app.emailauth.ui

import android.content.Context
import android.content.Intent
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.valmevik.camera.setting.login.CameraEmailLoginActivity
import com.valmevik.camera.setting.login.CameraEmailRegisterActivity
import com.valmevik.lib_base.R

class LinkSpan(
    val activity: CameraEmailLoginActivity,
    val context: Context
) : ClickableSpan() {

    override fun onClick(widget: View) {
        activity.loginLauncher.launch(Intent(activity, CameraEmailRegisterActivity::class.java))
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.color = context.getColor(R.color.yellow_ffd600)
        ds.isUnderlineText = false
    }
}
