/*
 * Observer callbacks for the register screen, chosen by action. Action 0 lays out the screen for
 * each register status value, and any other action redraws the agreement checkbox from a Boolean.
 * Status 2 switches the shared operate button to the verify listener, and status 3 reports
 * RESULT_OK before asking the view model to finish.
 */
package app.emailauth.ui

import android.app.Activity
import android.view.View
import app.camera.account.CameraEmailRegisterViewModel
import app.util4.ToastUtils
import com.valmevik.camera.R
import com.valmevik.camera.setting.login.CameraEmailRegisterActivity

class LiveDataObserver (
    val action: Int,
    val activity: CameraEmailRegisterActivity
) : (Any?) -> Unit {
    /** The screen builds its observers as (activity, action). */
    constructor(activity: CameraEmailRegisterActivity, action: Int) : this(action, activity)

    override fun invoke(p1: Any?) {
        when (action) {
            0 -> {
                // Register flow status; any value other than 1, 2 or 3 closes the screen
                when (p1 as Int?) {
                    1 -> {
                        activity.goToVerify()
                    }

                    // Shows the code entry group, fills the tips with the typed email and moves
                    // focus to the code field, so the next operate button press goes to
                    // verifyNextListener.
                    2 -> {
                        activity.ic_email_step.visibility = View.GONE

                        activity.verifyGroup.visibility = View.VISIBLE
                        activity.verifyTipsGroup.visibility = View.GONE
                        activity.operate_btn.text = activity.getString(R.string.common_continue)
                        activity.operate_btn.setOnClickListener(activity.verifyNextListener)
                        activity.tvVerifyTips.text = activity.getString(
                            R.string.verify_tips,
                            activity.etEmail.text.toString()
                        )
                        activity.etCode.requestFocus()
                    }

                    3 -> {
                        // Back and close stop responding once sign-up has succeeded.
                        activity.icBack.isEnabled = false
                        activity.icClose.isEnabled = false
                        ToastUtils.showRoundRectToast(
                            com.valmevik.lib_base.R.drawable.icon_progress_success,
                            activity.getString(R.string.sign_up_success)
                        )

                        // RESULT_OK is what the login screen receives through the loginLauncher
                        // that LinkSpan uses to open this screen.
                        activity.setResult(Activity.RESULT_OK)

                        (activity.viewModel as CameraEmailRegisterViewModel).setFinishStatus(1000)
                    }

                    else -> {
                        activity.finish()
                    }
                }
            }
            else -> {
                // p1 must be a non-null Boolean; null throws here.
                val isCheck = p1 as Boolean
                if (isCheck) {
                    activity.ivSelect.setImageResource(R.drawable.icon_select)
                } else {
                    activity.ivSelect.setImageResource(R.drawable.camera_set_round_4_999_react)
                }
            }
        }
    }
}
