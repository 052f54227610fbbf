/*
 * Shows the email sign-up screen, whose layout holds a sign-up group and a verification-code
 * group. onCreate inflates the layout, pads the header for the status bar, sets keyboard types and
 * wires the header buttons. It then calls showSignUpStep to display the sign-up group with
 * signUpListener on the action button. observeViewModel routes the view model's status and loading
 * LiveData to LiveDataObserver instances bound to this activity.
 */
package com.valmevik.camera.setting.login

import android.content.res.Configuration
import android.os.Bundle
import android.text.InputType
import android.text.method.LinkMovementMethod
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import app.camera.account.CameraEmailRegisterViewModel
import app.camera.ui.FunctionObserver
import app.filter2.AppLanguageManager
import app.filter2.ExifUtils
import app.ui.base.BaseActivity
import app.util4.AppUtil
import binding.bindView
import com.brabemex.lib_base.view.base.BaseImageView
import com.bumptech.glide.c_2
import com.valmevik.camera.R
import app.emailauth.ui.ClickListener
import app.emailauth.ui.LiveDataObserver

class CameraEmailRegisterActivity :
    BaseActivity<CameraEmailRegisterViewModel>(CameraEmailRegisterViewModel::class.java) {

    companion object {}

    override fun finish() {
        c_2.a_4.C(4, "CameraEmailRegisterActivity - finish")
        super.finish()
    }

    override fun observeViewModel() {
        // Both observers wrap this activity and differ only in their index argument. observe(this,
        // ...) limits delivery to the time while the activity is started.
        viewModel.status.observe(this, FunctionObserver(LiveDataObserver(this, 0), 23, false))
        viewModel.loading.observe(this, FunctionObserver(LiveDataObserver(this, 1), 23, false))
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppUtil.makeStatusBarTransparent(this)
        setContentView(R.layout.activity_email_register)
        updateHeaderMargin()

        etEmail.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        etPassword.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        // The verification code field uses a numeric keyboard.
        etCode.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_NORMAL

        tvPolicyAndRule.text = ExifUtils.buildAgreementText(this)
        tvPolicyAndRule.movementMethod = LinkMovementMethod.getInstance()

        icBack.setOnClickListener {
            // Back goes through onBackPressed's handling, while the close icon below ends the
            // screen directly with finish.
            onBackPressed()
        }

        icClose.setOnClickListener {
            finish()
        }

        ivSelect.setOnClickListener {
            viewModel.loading.postValue(viewModel.loading.value != true)
        }
        // Runs at the end of onCreate so the screen opens on the sign-up group.
        showSignUpStep()
        viewModel.loading.postValue(!AppLanguageManager.isSimplifiedChinese(this))
    }

    /**
     * Created once per activity and reused, so each showSignUpStep call puts the same listener
     * object back on the button.
     */
    val signUpListener = ClickListener(this, 3)

    fun showSignUpStep() {
        // Only one input group is shown at a time, and the policy row is shown together with the
        // sign-up group.
        signUpGroup.isVisible = true
        verifyGroup.isVisible = false
        policyWarp.isVisible = true

        operateBtn.text = getString(R.string.sign_up)
        // setOnClickListener replaces whatever listener a previous step put on the same button.
        operateBtn.setOnClickListener(signUpListener)
    }

    /**
     * Built like signUpListener but with index 4, and reached through verifyNextListener.
     */
    val resetListener = ClickListener(this, 4)

    /**
     * Each view property is delegated to bindView with its id in activity_email_register.
     */
    val icBack: BaseImageView by bindView(R.id.back_iv)
    val icClose: BaseImageView by bindView(R.id.close_iv)
    val etEmail: EditText by bindView(R.id.email_et)
    val etPassword: EditText by bindView(R.id.password_et)
    val etCode: EditText by bindView(R.id.code_et)
    val signUpGroup: LinearLayout by bindView(R.id.sign_up_group)
    val verifyGroup: LinearLayout by bindView(R.id.verify_group)
    val tvVerifyTips: TextView by bindView(R.id.verify_tips_tv)
    val operateBtn: TextView by bindView(R.id.operate_btn)
    val policyWarp: ViewGroup by bindView(R.id.policy_warp)
    val ivSelect: BaseImageView by bindView(R.id.iv_select)
    val tvPolicyAndRule: TextView by bindView(R.id.tv_policy_and_rule)

    // The names the register flow's listener and observer use for the views and steps above.
    val et_password: EditText get() = etPassword
    val operate_btn: TextView get() = operateBtn
    val ic_email_step: LinearLayout get() = signUpGroup
    val verifyTipsGroup: ViewGroup get() = policyWarp
    val verifyNextListener: ClickListener get() = resetListener

    /** Status 1: the sign-up step (also where the back button returns from the code step). */
    fun goToVerify() = showSignUpStep()

    // Keeps the header clear of the status bar in portrait.
    private fun updateHeaderMargin() {
        val orientation = resources.configuration.orientation
        val group = findViewById<FrameLayout>(R.id.header_warp)
        val msg = "updateHeaderMargin $orientation ${AppUtil.getStatusBarHeight()}"
        c_2.b()
        c_2.a_4.C(3, "CameraEmailRegisterActivity - $msg")
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Here header_warp's parent must be a ConstraintLayout, unlike the LinearLayout the
            // login screen's cast expects. A mismatch throws ClassCastException.
            val layoutParams = group.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.topMargin = AppUtil.getStatusBarHeight()
            // Setting the params back applies the margin.
            group.layoutParams = layoutParams
        } else {
            // Landscape clears the top margin.
            val layoutParams = group.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.topMargin = 0
            group.layoutParams = layoutParams
        }
    }
}
