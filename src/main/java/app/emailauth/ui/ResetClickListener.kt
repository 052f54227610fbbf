/*
 * Handles clicks on the email password-reset screen by action number. Action 0 checks the email
 * and starts the reset-email request. Action 1 checks that a code was typed before verifying it.
 * Action 2 checks the two passwords and starts the verify request with the email, code and
 * password. Action 3 and any unknown value resend the code, and action 4 counts the countdown
 * down. Each request first shows the shared loading dialog and passes an EmailResetCallback that
 * dismisses it.
 */
package app.emailauth.ui

import android.view.Gravity
import android.view.View
import android.widget.Toast
import app.camera.account.EmailVerifyErrorLambda2
import app.camera.account.NoOpLambda
import app.camera.account.ResetPasswordEmailErrorLambda
import app.camera.account.ResetPasswordEmailLambda
import app.camera.account.ResetPasswordVerifyLambda
import app.camera.account.UnitLambda
import app.camera.layout2.LoadingDialog
import app.coroutine.RequestLauncher
import app.filter2.AppLanguageManager
import com.bumptech.glide.c_2
import com.valmevik.camera.R
import com.valmevik.camera.setting.login.CameraEmailResetPasswordActivity
import java.util.regex.Pattern

class ResetClickListener(val activity: CameraEmailResetPasswordActivity, val action: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                val email = activity.emailEdit.text.toString()
                // An empty email only shows a centered short toast, and no request is sent.
                if (email.isEmpty()) {
                    val text = activity.getString(R.string.input_email)
                    val toast = Toast.makeText(activity.applicationContext, text, Toast.LENGTH_SHORT)
                    toast.setGravity(Gravity.CENTER, 0, 0)
                    toast.show()
                } else {
                    val pattern = Pattern.compile("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$")
                    val matcher = pattern.matcher(email)
                    if (!matcher.matches()) {
                        val text = activity.getString(R.string.email_invaild)
                        val toast = Toast.makeText(activity.applicationContext, text, Toast.LENGTH_SHORT)
                        toast.setGravity(Gravity.CENTER, 0, 0)
                        toast.show()
                    } else {
                        // The dialog is shown before the launch because the callback dismisses it
                        // once the request replies.
                        LoadingDialog.show(activity)
                        // The language code goes into the reset request along with the email.
                        val localString = AppLanguageManager.getLanguageCode(activity)
                        val viewModel = activity.getViewModel()
                        val callback = EmailResetCallback(activity, 0)
                        c_2.b()
                        c_2.a_4.C(4, "CameraEmailRegisterViewModel - requestEmailResetPassword start, localString:$localString")
                        // Runs the reset-email request with its own error handler. The callback is
                        // built with action 0, so a successful reply moves on to code
                        // verification.
                        RequestLauncher.launch(
                            viewModel,
                            ResetPasswordEmailLambda(viewModel, email, localString, callback, null),
                            ResetPasswordEmailErrorLambda(viewModel, null),
                            UnitLambda(2, null)
                        )
                    }
                }
            }
            1 -> {
                // Only checks that a code was entered, and the view model does the verification
                // itself.
                if (activity.codeEdit.text.toString().isEmpty()) {
                    val text = activity.getString(R.string.input_code)
                    val toast = Toast.makeText(activity.applicationContext, text, Toast.LENGTH_SHORT)
                    toast.setGravity(Gravity.CENTER, 0, 0)
                    toast.show()
                } else {
                    activity.getViewModel().verifyCode()
                }
            }
            2 -> {
                val password = activity.passwordEdit.text.toString()
                val confirmPassword = activity.confirmPasswordEdit.text.toString()
                // Emptiness is checked before equality, so two empty fields give the
                // empty-password message and not a mismatch.
                if (password.isEmpty() || confirmPassword.isEmpty()) {
                    val text = activity.getString(R.string.psw_cant_empty)
                    val toast = Toast.makeText(activity.applicationContext, text, Toast.LENGTH_SHORT)
                    toast.setGravity(Gravity.CENTER, 0, 0)
                    toast.show()
                } else if (password != confirmPassword) {
                    val text = activity.getString(R.string.psw_not_same)
                    val toast = Toast.makeText(activity.applicationContext, text, Toast.LENGTH_SHORT)
                    toast.setGravity(Gravity.CENTER, 0, 0)
                    toast.show()
                } else {
                    LoadingDialog.show(activity)
                    // The email and code typed in earlier steps are read again here and sent
                    // together with the new password.
                    val email = activity.emailEdit.text.toString()
                    val shortCode = activity.codeEdit.text.toString()
                    val viewModel = activity.getViewModel()
                    val callback = EmailResetCallback(activity, 1)
                    c_2.b()
                    c_2.a_4.C(4, "CameraEmailRegisterViewModel - requestEmailVerify start")
                    // Runs the verify request with a different error handler than action 0, and
                    // the callback is built with action 1.
                    RequestLauncher.launch(
                        viewModel,
                        ResetPasswordVerifyLambda(viewModel, email, shortCode, password, callback, null),
                        EmailVerifyErrorLambda2(viewModel, null),
                        NoOpLambda(2, null)
                    )
                }
            }
            3 -> activity.getViewModel().resendCode()
            4 -> {
                val viewModel = activity.getViewModel()
                // Each action-4 click lowers the countdown by one.
                val countdown = viewModel.countdown
                // A null countdown counts as 0 and is left unchanged.
                val current: Int = countdown.value ?: 0
                // For example, 5 posts 4, while 0 stays 0, so the value never goes negative.
                if (current > 0) {
                    countdown.postValue(current - 1)
                }
            }else -> {
                // Any action number not handled above resends the code, the same as action 3.
                activity.getViewModel().resendCode()
            }
        }
    }
}
