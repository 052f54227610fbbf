/*
 * Handles the reply to an email reset request. It closes the shared loading dialog. On success it
 * asks the activity's view model to verify the code. On failure it shows a fail toast whose text
 * comes from the info string. Both action values run the same steps.
 */
package app.emailauth.ui

import app.camera.layout2.LoadingDialog
import app.util4.ToastUtils
import app.viewutil.ViewUtils
import com.valmevik.camera.R
import com.valmevik.camera.setting.login.CameraEmailResetPasswordActivity
import com.valmevik.lib_base.R as BaseR

class EmailResetCallback(val activity: CameraEmailResetPasswordActivity, val action: Int): Function2<Boolean, String?, Unit> {

    override fun invoke(success: Boolean, info: String?) {
        when (action) {
            0 -> {
                // The dialog is dismissed and cleared before either branch, so it never stays on
                // screen after a reply.
                LoadingDialog.dialog?.dismiss()
                LoadingDialog.dialog = null
                if (success) {
                    activity.getViewModel().verifyCode()
                } else {
                    // A null or empty info gives the generic error text, the key email_not_exists
                    // maps to its localized string, and any other info is shown as it came.
                    val resName:String? = if (info.isNullOrEmpty()) activity.getString(BaseR.string.response_error)
                    else (if (info == "email_not_exists") ViewUtils.getString2(R.string.email_not_exists) else info)

                    ToastUtils.showToast(BaseR.drawable.icon_progress_fail, resName!!)
                }
            }
            else -> {
                LoadingDialog.dialog?.dismiss()
                LoadingDialog.dialog = null
                if (success) {
                    activity.getViewModel().verifyCode()
                } else {
                    val resName:String? = if (info.isNullOrEmpty()) activity.getString(BaseR.string.response_error)
                    else (if (info == "email_not_exists") ViewUtils.getString2(R.string.email_not_exists) else info)

                    ToastUtils.showToast(BaseR.drawable.icon_progress_fail, resName!!)
                }

            }
        }
    }
}
