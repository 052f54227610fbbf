/*
 * Shows the password-reset screen as four view groups: email, verification code, new password and
 * success. onCreate inflates the layout, pads the header, sets keyboard types, wires the header
 * buttons and calls showEmailStep. showEmailStep shows only the email group and puts
 * emailNextListener on the shared action button. Each step has its own ResetClickListener bound to
 * this activity and told apart by an index from 0 to 3. observeViewModel routes the view model's
 * step LiveData to a UiUpdateCallback.
 */
package com.valmevik.camera.setting.login

import android.content.res.Configuration
import android.os.Bundle
import android.text.InputType
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import app.camera.account.ResetPasswordViewModel
import app.camera.ui.FunctionObserver
import app.photoedit.UiUpdateCallback
import app.ui.base.BaseActivity
import app.util4.AppUtil
import binding.bindView
import com.brabemex.lib_base.view.base.BaseImageView
import com.bumptech.glide.c_2
import com.valmevik.camera.R
import app.emailauth.ui.ResetClickListener

class CameraEmailResetPasswordActivity : BaseActivity<ResetPasswordViewModel>(ResetPasswordViewModel::class.java) {
    companion object {}

    override fun observeViewModel() {
        // The observer is tied to this activity's lifecycle, so step changes arrive only while it
        // is started.
        viewModel.step.observe(this, FunctionObserver(UiUpdateCallback<Int, Unit>(7, this), 24, false))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppUtil.makeStatusBarTransparent(this)
        setContentView(R.layout.activity_email_reset_password)
        updateHeaderMargin()

        etEmail.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        // The code field gets a numeric keyboard, and both new-password fields mask input.
        etCode.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_NORMAL
        etNewPsw.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        etNewPswRepeat.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD

        icBack.setOnClickListener {
            // Back uses onBackPressed's handling, while the close icon finishes directly.
            onBackPressed()
        }

        icClose.setOnClickListener {
            finish()
        }

        // Called last, after all inputs are configured, so the screen opens on the email step.
        showEmailStep()
    }

    /**
     * Created once with the activity and set on operateBtn by showEmailStep. The other step
     * listeners below are built the same way with indexes 1 to 3.
     */
    val emailNextListener = ResetClickListener(this, 0)

    fun showEmailStep() {
        // Hides every other step group so only the email inputs are visible, whichever step was
        // shown before.
        emailGroup.isVisible = true
        verifyGroup.isVisible = false
        newPswGroup.isVisible = false
        successGroup.isVisible = false

        operateBtn.text = getString(R.string.common_continue)
        // Replaces any listener that a later step left on the shared button.
        operateBtn.setOnClickListener(emailNextListener)
        // Focus moves to the email field so typing starts there.
        etEmail.requestFocus()
    }

    val verifyNextListener = ResetClickListener(this, 1)

    val resetPswListener = ResetClickListener(this, 2)

    val successListener = ResetClickListener(this, 3)

    /**
     * Each view is delegated to bindView with its id in activity_email_reset_password.
     */
    val icBack: BaseImageView by bindView(R.id.back_iv)
    val icClose: BaseImageView by bindView(R.id.close_iv)
    val emailGroup: ViewGroup by bindView(R.id.email_group)
    val verifyGroup: ViewGroup by bindView(R.id.verify_group)
    val newPswGroup: ViewGroup by bindView(R.id.new_psw_group)
    val successGroup: ViewGroup by bindView(R.id.success_group)
    val etEmail: EditText by bindView(R.id.email_et)
    val etCode: EditText by bindView(R.id.code_et)
    val etNewPsw: EditText by bindView(R.id.new_psw_et)
    val etNewPswRepeat: EditText by bindView(R.id.new_psw_repeat_et)
    val operateBtn: TextView by bindView(R.id.operate_btn)
    val tvVerifyTips: TextView by bindView(R.id.verify_tips_tv)

    // The names the step listener and the step observer use for the views and listeners above.
    val emailEdit: EditText get() = etEmail
    val codeEdit: EditText get() = etCode
    val passwordEdit: EditText get() = etNewPsw
    val confirmPasswordEdit: EditText get() = etNewPswRepeat
    val ivEmail: ViewGroup get() = emailGroup
    val tvAccountRight: ViewGroup get() = successGroup
    val tvBottom: TextView get() = operateBtn
    val verifyCodeListener: ResetClickListener get() = verifyNextListener
    val newPswListener: ResetClickListener get() = resetPswListener
    val goSignInListener: ResetClickListener get() = successListener

    // Keeps the header clear of the status bar in portrait.
    private fun updateHeaderMargin() {
        val orientation = resources.configuration.orientation
        val group = findViewById<FrameLayout>(R.id.header_warp)
        val msg = "updateHeaderMargin $orientation ${AppUtil.getStatusBarHeight()}"
        c_2.b()
        c_2.a_4.C(3, "CameraEmailResetPasswordActivity - $msg")
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // The cast requires header_warp to sit in a ConstraintLayout; any other parent throws
            // ClassCastException.
            val layoutParams = group.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.topMargin = AppUtil.getStatusBarHeight()
            // Assigning the params back applies the new margin.
            group.layoutParams = layoutParams
        } else {
            val layoutParams = group.layoutParams as ConstraintLayout.LayoutParams
            // Landscape gets no top margin.
            layoutParams.topMargin = 0
            group.layoutParams = layoutParams
        }
    }
}
