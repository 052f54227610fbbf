/*
 * Handles clicks on the email login screen, with one behaviour per action: close the screen, flip
 * the agreement flag, open the reset password screen, or send the login request. The login path
 * checks agreement and the form, then shows the shared loading dialog. It passes a BitmapCallback
 * with action 0, which closes the dialog and either finishes the screen or shows why login failed.
 */
package app.emailauth.ui

import android.content.Intent
import android.view.Gravity
import android.view.View
import android.widget.Toast
import app.camera.account.EmailLoginErrorLambda
import app.camera.account.EmailLoginLambda
import app.camera.account.EmptySuspendLambda
import app.camera.account.LoginViewModel
import app.camera.layout2.LoadingDialog
import app.viewutil.ViewUtils
import com.bumptech.glide.c_2
import com.valmevik.camera.R
import com.valmevik.camera.setting.login.CameraEmailLoginActivity
import com.valmevik.camera.setting.login.CameraEmailResetPasswordActivity
import java.util.regex.Pattern
import sm.launchRequest

class OnClickListener(
    val action: Int, val activity: CameraEmailLoginActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> activity.finish()

            // Flips agreeState, treating null as false, so the first click posts true.
            1 -> {
                (activity.viewModel as LoginViewModel).apply { agreeState.postValue(!(agreeState.value ?: false)) }
            }

            2 -> {
                val intent = Intent(activity, CameraEmailResetPasswordActivity::class.java)
                activity.startActivity(intent)
            }

            else -> {
                // Only an explicit false blocks login; a null agreeState is let through to the
                // form checks.
                if ((activity.viewModel as LoginViewModel).agreeState.value == false) {
                    Toast.makeText(
                        activity.applicationContext,
                        ViewUtils.getString(R.string.signin_noagree_toast),
                        Toast.LENGTH_SHORT
                    ).apply {
                        setGravity(Gravity.CENTER, 0, 0)
                        show()
                    }
                } else {
                    // Checks run in the order email empty, password empty, then email format. Each
                    // failure shows a centered short toast and returns without starting a request.
                    val inputEmail = activity.etEmail.text.toString()
                    if (inputEmail.isEmpty()) {
                        Toast.makeText(
                            activity.applicationContext, activity.getString(R.string.input_email), Toast.LENGTH_SHORT
                        ).apply {
                            setGravity(Gravity.CENTER, 0, 0)
                            show()
                        }
                    } else {
                        val inputPsw = activity.etPassword.text.toString()
                        if (inputPsw.isEmpty()) {
                            Toast.makeText(
                                activity.applicationContext, activity.getString(R.string.input_psw), Toast.LENGTH_SHORT
                            ).apply {
                                setGravity(Gravity.CENTER, 0, 0)
                                show()
                            }
                        } else {
                            val pattern = Pattern.compile(
                                "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)\$"
                            )
                            val matcher = pattern.matcher(inputEmail)
                            if (!matcher.matches()) {
                                Toast.makeText(
                                    activity.applicationContext,
                                    activity.getString(R.string.email_invaild),
                                    Toast.LENGTH_SHORT
                                ).apply {
                                    setGravity(Gravity.CENTER, 0, 0)
                                    show()
                                }
                                return
                            }

                            // BitmapCallback action 0 dismisses this dialog whatever the result.
                            LoadingDialog.show(activity)

                            val viewModel = activity.viewModel as LoginViewModel
                            // The callback is given the activity itself, so it can finish this
                            // screen when login succeeds.
                            val callback = BitmapCallback(0, activity)
                            c_2.b()
                            c_2.a_4.C(4, "CameraEmailLoginViewModel - requestEmailLogin start")
                            // Email and password go to EmailLoginLambda with the callback; unlike
                            // the register request, no language code is sent.
                            launchRequest(
                                viewModel,
                                EmailLoginLambda(viewModel, inputEmail, inputPsw, callback, null),
                                EmailLoginErrorLambda(viewModel, null),
                                EmptySuspendLambda(2, null)
                            )
                        }
                    }
                }
            }
        }
    }
}
