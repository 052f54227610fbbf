/*
 * Turns the (success, message) result of an email register or verify request into UI. It always
 * closes the shared loading dialog. On success it asks the register view model for its next
 * status, and on failure it shows a fail toast. ClickListener builds it with action 0 for the
 * register request and action 1 for the verify request, and both branches take the same steps.
 */
package app.emailauth.ui

import app.camera.layout2.LoadingDialog
import app.viewutil.ViewUtils
import app.util4.ToastUtils
import app.camera.account.CameraEmailRegisterViewModel
import com.valmevik.camera.R
import com.valmevik.camera.setting.login.CameraEmailRegisterActivity

class AuthCallback(
    val action: Int, val activity: CameraEmailRegisterActivity
) : (Any?, Any?) -> Unit {
    override fun invoke(p1: Any?, p2: Any?) {
        when (action) {
            0 -> {
                // p1 must be a Boolean and p2 a String or null; any other type throws
                // ClassCastException here.
                val isSuccess = p1 as Boolean
                val msg = p2 as String?
                LoadingDialog.dialog?.dismiss()
                LoadingDialog.dialog = null
                if (isSuccess) {
                    (activity.viewModel as CameraEmailRegisterViewModel).postNextStatus()
                } else {
                    val notice = if (msg.isNullOrEmpty()) {
                        activity.getString(com.valmevik.lib_base.R.string.response_error)
                    } else {
                        // The server code email_not_exists is swapped for a localized string; any
                        // other non-empty message is shown as received.
                        if (msg == "email_not_exists") {
                            ViewUtils.getString(R.string.email_not_exists)
                        } else {
                            // This cannot throw, because null and empty messages were already
                            // taken by the branch above.
                            msg!!
                        }
                    }
                    ToastUtils.showRoundRectToast(com.valmevik.lib_base.R.drawable.icon_progress_fail, notice)
                }
            }

            else -> {
                val isSuccess = p1 as Boolean
                val msg = p2 as String?
                LoadingDialog.dialog?.dismiss()
                LoadingDialog.dialog = null
                if (isSuccess) {
                    (activity.viewModel as CameraEmailRegisterViewModel).postNextStatus()
                } else {
                    val notice = if (msg.isNullOrEmpty()) {
                        activity.getString(com.valmevik.lib_base.R.string.response_error)
                    } else {
                        if (msg == "email_not_exists") {
                            ViewUtils.getString(R.string.email_not_exists)
                        } else {
                            msg
                        }
                    }
                    ToastUtils.showRoundRectToast(com.valmevik.lib_base.R.drawable.icon_progress_fail, notice)
                }
            }
        }
    }
}
