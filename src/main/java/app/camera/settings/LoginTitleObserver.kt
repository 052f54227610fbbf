/*
 * Reacts to sign-in and user-state events for one CameraLoginTitleView, with index choosing which
 * event this instance handles. Each branch casts the value to the type its event carries, so a
 * null value or one of another type makes the cast throw. SignInSuccess and String values go to
 * the view's static handleAppleLogin and handleWxLogin. Branches 1 and 2 close an open login
 * dialog, and branches 3 and 4 refresh the user state.
 */
package app.camera.settings

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import app.camera.layout2.LoadingDialog
import app.signin.SignInSuccess
import com.bumptech.glide.c_2
import com.google.android.gms.internal.measurement.t6_2
import com.jeremyliao.liveeventbus.LiveEventBus
import com.valmevik.camera.setting.view.CameraLoginTitleView

class LoginTitleObserver(
    val view: CameraLoginTitleView,
    val index: Int
) : Observer<Any?> {

    override fun onChanged(t: Any?) {
        when (index) {
            0 -> {
                CameraLoginTitleView.handleAppleLogin(
                    view,
                    t as SignInSuccess
                )
            }
            1 -> {
                // The Boolean is only checked by the cast; its value never changes what happens.
                t as Boolean
                val s2 = t6_2.i(view.logTag, "tag", " - CAMERA_EMAIL_LOGIN ")
                c_2.a_4
                    .C(4, s2)
                val loginDialog = view.loginDialog
                // A dialog that exists but is not showing keeps its reference; only a showing one
                // is dismissed and then cleared.
                if (loginDialog != null && loginDialog.isShowing) {
                    val currentDialog = view.loginDialog
                    if (currentDialog != null) {
                        currentDialog.dismiss()
                    }
                    view.loginDialog = null
                }
            }
            2 -> {
                t as Boolean
                val loginDialog = view.loginDialog
                if (loginDialog != null && loginDialog.isShowing) {
                    val currentDialog = view.loginDialog
                    if (currentDialog != null) {
                        currentDialog.dismiss()
                    }
                    view.loginDialog = null
                }
                LiveEventBus.get<Boolean>("LOGIN_IN")
                    .post(true)
                // The view must sit in an AppCompatActivity, or this cast throws.
                LoadingDialog.show(
                    view.context as AppCompatActivity
                )
            }
            3 -> {
                t as Unit
                view.updateUserState()
            }
            4 -> {
                t as Boolean
                view.updateUserState()
            }
            else -> {
                CameraLoginTitleView.handleWxLogin(
                    view,
                    t as String
                )
            }
        }
    }
}
