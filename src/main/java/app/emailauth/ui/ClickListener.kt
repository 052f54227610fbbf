/*
 * Handles clicks on the email register screen, with one behaviour per action: step back through
 * the register status, set the finish status, flip the loading flag, send the register request, or
 * send the verify request. Both requests validate the form, show the shared loading dialog and
 * hand launchRequest an AuthCallback, whose invocation dismisses that dialog. LiveDataObserver
 * action 0 maps the status values changed here to screen layouts.
 */
package app.emailauth.ui

import android.view.Gravity
import android.view.View
import android.widget.Toast
import app.camera.account.CameraEmailRegisterViewModel
import app.camera.account.EmailRegisterErrorLambda
import app.camera.account.EmailRegisterLambda
import app.camera.account.EmailVerifyErrorLambda
import app.camera.account.EmailVerifyLambda
import app.camera.account.EmailVerifyNoopLambda
import app.camera.account.NoopLambda
import app.camera.layout2.LoadingDialog
import app.filter2.AppLanguageManager
import app.viewutil.ViewUtils
import com.bumptech.glide.c_2
import com.valmevik.camera.R
import com.valmevik.camera.setting.login.CameraEmailRegisterActivity
import java.util.regex.Pattern
import sm.launchRequest

class ClickListener (
    val action: Int,
    val activity: CameraEmailRegisterActivity
) : View.OnClickListener {
    /** The screen builds its listeners as (activity, action). */
    constructor(activity: CameraEmailRegisterActivity, action: Int) : this(action, activity)

    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                val live = (activity.viewModel as CameraEmailRegisterViewModel).status
                // A null status counts as 0, and at 0 the click does nothing. For example, status
                // 2 posts 1, which LiveDataObserver handles by calling goToVerify.
                val lastStatus = live.value ?: 0
                if (lastStatus > 0) {
                    val newStatus = lastStatus - 1
                    // postValue delivers the value later on the main thread, so live.value still
                    // reads lastStatus right after this call.
                    live.postValue(newStatus)
                    "post previousStatus from $lastStatus to $newStatus".let {
                        c_2.a_4.C(4, "CameraEmailRegisterViewModel - $it")
                    }
                }
            }

            1 -> {
                (activity.viewModel as CameraEmailRegisterViewModel).setFinishStatus(0)
            }

            // Flips the loading flag, treating null as false, so the first click posts true;
            // action 3 reads this same flag as its agreement check.
            2 -> {
                (activity.viewModel as CameraEmailRegisterViewModel).loading
                    .postValue(!((activity.viewModel as CameraEmailRegisterViewModel).loading.value ?: false))
            }

            3 -> {
                // Only an explicit false blocks here; a null flag goes on to the form checks.
                if ((activity.viewModel as CameraEmailRegisterViewModel).loading.value == false) {
                    Toast.makeText(
                        activity.applicationContext,
                        ViewUtils.getString(R.string.signin_noagree_toast),
                        Toast.LENGTH_SHORT
                    ).apply {
                        setGravity(Gravity.CENTER, 0, 0)
                        show()
                    }
                } else {
                    // Checks run in the order email empty, password empty, then email format. The
                    // first failure shows a centered short toast and stops without sending a
                    // request.
                    val inputEmail = activity.etEmail.text.toString()
                    if (inputEmail.isEmpty()) {
                        Toast.makeText(
                            activity.applicationContext, activity.getString(R.string.input_email), Toast.LENGTH_SHORT
                        ).apply {
                            setGravity(Gravity.CENTER, 0, 0)
                            show()
                        }
                    } else {
                        val inputPsw = activity.et_password.text.toString()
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

                            // The dialog shown here is closed by AuthCallback on both success and
                            // failure.
                            LoadingDialog.show(activity)
                            val localString = AppLanguageManager.getLanguageCode(activity)

                            val viewModel = activity.viewModel as CameraEmailRegisterViewModel
                            // Action 0 tells AuthCallback this result comes from the register
                            // request; the verify branch below passes 1.
                            val callback = AuthCallback(activity = activity, action = 0)
                            c_2.b()
                            c_2.a_4.C(
                                4,
                                "CameraEmailRegisterViewModel - requestEmailRegister start, localString: $localString"
                            )
                            launchRequest(
                                viewModel,
                                EmailRegisterLambda(viewModel, inputEmail, inputPsw, localString, callback, null),
                                EmailRegisterErrorLambda(viewModel, null),
                                NoopLambda(2, null)
                            )
                        }
                    }
                }
            }

            else -> {
                // Email and password are read again here without checks; only the verification
                // code must be non-empty before the verify request is sent.
                val inputEmail = activity.etEmail.text.toString()
                val inputPsw = activity.et_password.text.toString()
                val inputCode = activity.etCode.text.toString()
                if (inputCode.isEmpty()) {
                    Toast.makeText(
                        activity.applicationContext, activity.getString(R.string.input_code), Toast.LENGTH_SHORT
                    ).apply {
                        setGravity(Gravity.CENTER, 0, 0)
                        show()
                    }
                } else {
                    // Same flow as the register request: show the dialog, then launch with an
                    // AuthCallback that closes it and asks for the next status on success.
                    LoadingDialog.show(activity)
                    val viewModel = activity.viewModel as CameraEmailRegisterViewModel
                    val callback = AuthCallback(activity = activity, action = 1)
                    c_2.b()
                    c_2.a_4.C(4, "CameraEmailRegisterViewModel - requestEmailVerify start")
                    launchRequest(
                        viewModel,
                        EmailVerifyLambda(viewModel, inputEmail, inputPsw, inputCode, callback, null),
                        EmailVerifyErrorLambda(viewModel, null),
                        EmailVerifyNoopLambda(2, null)
                    )
                }
            }
        }
    }
}
