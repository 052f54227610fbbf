/*
 * Routes taps on the login title view by index. Indexes 0 to 2 behave the same way: outside the
 * user detail scene, a signed-in user is sent through j_2.r to CameraUserActivity and anyone else
 * gets the login dialog, while inside that scene the tap does nothing. Any other index calls j_2.q
 * with the view's context.
 */
package app.camera.settings

import android.view.View
import app.util4.AppUtil
import com.google.android.gms.internal.play_billing.j_2
import com.valmevik.camera.setting.CameraUserActivity
import com.valmevik.camera.setting.view.CameraLoginTitleView

class LoginTitleClickListener(
    val view: CameraLoginTitleView,
    val index: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (index) {
            0 -> {
                if (!view.userDetailScene) {
                    // Both values must be non-null to count as signed in; for example, loginData
                    // set but userInfo null still shows the login dialog.
                    if (AppUtil.loginData != null && AppUtil.userInfo != null) {
                        j_2.r(view.context, CameraUserActivity::class.java)
                    } else {
                        view.showLoginDialog()
                    }
                }
            }
            1 -> {
                if (!view.userDetailScene) {
                    if (AppUtil.loginData != null && AppUtil.userInfo != null) {
                        j_2.r(view.context, CameraUserActivity::class.java)
                    } else {
                        view.showLoginDialog()
                    }
                }
            }
            2 -> {
                if (!view.userDetailScene) {
                    if (AppUtil.loginData != null && AppUtil.userInfo != null) {
                        j_2.r(view.context, CameraUserActivity::class.java)
                    } else {
                        view.showLoginDialog()
                    }
                }
            }
            else -> {
                j_2.q(view.context)
            }
        }
    }
}
