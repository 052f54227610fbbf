/*
 * Shows the email sign-in screen: onCreate inflates the layout, pads the header below the status
 * bar in portrait, sets keyboard types, builds the agreement and sign-up link texts and wires each
 * control. The policy checkbox state lives in the view model's policyChecked LiveData, which taps
 * on ivSelect flip and observeViewModel routes to a UiUpdateCallback. Submitting is handed to an
 * OnClickListener built on each tap, and a result of RESULT_OK returned to loginLauncher closes
 * this screen.
 */
package com.valmevik.camera.setting.login

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Paint
import android.os.Bundle
import android.text.InputType
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResult
import app.activity.IntentResultContract
import app.camera.account.LoginViewModel
import app.camera.ui.FunctionObserver
import app.filter2.AppLanguageManager
import app.filter2.ExifUtils
import app.photoedit.UiUpdateCallback
import app.ui.base.BaseActivity
import app.util4.AppUtil
import binding.bindView
import com.brabemex.lib_base.view.base.BaseImageView
import com.bumptech.glide.c_2
import com.valmevik.camera.R
import app.emailauth.ui.LinkSpan

class CameraEmailLoginActivity : BaseActivity<LoginViewModel>(LoginViewModel::class.java) {
    companion object {}

    override fun observeViewModel() {
        // observe(this, ...) ties the observer to this activity's lifecycle, so the callback gets
        // changes only while the screen is started and is dropped when it is destroyed.
        viewModel.policyChecked.observe(this, FunctionObserver(UiUpdateCallback<Boolean, Unit>(6, this), 22, false))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppUtil.makeStatusBarTransparent(this)
        setContentView(R.layout.activity_email_login)
        // Must follow setContentView, because updateHeaderMargin looks up header_warp with
        // findViewById, which finds nothing before the layout is inflated.
        updateHeaderMargin()

        // The email variation gives an email keyboard, and the password variation on the next
        // field masks what is typed.
        etEmail.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        etPassword.inputType =
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        // OR-ing keeps the existing paint flags and only adds the underline.
        tvResetPassword.paintFlags = tvResetPassword.paintFlags or Paint.UNDERLINE_TEXT_FLAG

        tvPolicyAndRule.text = ExifUtils.buildAgreementText(this)
        // Without LinkMovementMethod, taps on link spans inside the agreement text would not reach
        // those spans.
        tvPolicyAndRule.movementMethod = LinkMovementMethod.getInstance()

        val signUpText = getString(R.string.sign_up)
        val text = getString(R.string.no_email_account_and_sign_up)
        val ssb = SpannableString(text)
        val span = LinkSpan(this, this)
        // Finds the sign-up words inside the full sentence. For example, text "No account? Sign
        // up" and signUpText "Sign up" give index 12, so the span covers 12 until 19.
        val index = text.indexOf(signUpText)
        // If a translation does not contain the sign-up words, indexOf returns -1 and tvSignUp
        // keeps its layout text without any link.
        if (index >= 0) {
            ssb.setSpan(span, index, index + signUpText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            tvSignUp.text = ssb
            tvSignUp.movementMethod = LinkMovementMethod.getInstance()
        }


        icBack.setOnClickListener {
            finish()
        }

        ivSelect.setOnClickListener {
            // A null value counts as unchecked, so the first tap posts true. postValue applies the
            // change later on the main thread, so value holds the old state until then.
            viewModel.policyChecked.postValue(viewModel.policyChecked.value != true)
        }

        tvResetPassword.setOnClickListener {
            startActivity(Intent(this, CameraEmailResetPasswordActivity::class.java))
        }

        operateBtn.setOnClickListener {
            // A new listener is built around this activity on every tap and handed the clicked
            // view.
            app.emailauth.ui.OnClickListener(3, this).onClick(it)
        }

        // Runs after the listeners are set. The box starts unchecked when AppLanguageManager
        // reports Simplified Chinese and checked otherwise.
        viewModel.policyChecked.postValue(!AppLanguageManager.isSimplifiedChinese(this))
    }

    /**
     * Each view property is delegated to bindView with its id in activity_email_login.
     */
    val icBack: BaseImageView by bindView(R.id.back_iv)
    val icClose: BaseImageView by bindView(R.id.close_iv)
    val etEmail: EditText by bindView(R.id.email_et)
    val etPassword: EditText by bindView(R.id.password_et)
    val tvResetPassword: TextView by bindView(R.id.reset_psw_tv)
    val operateBtn: TextView by bindView(R.id.operate_btn)
    val ivSelect: BaseImageView by bindView(R.id.iv_select)
    val tvPolicyAndRule: TextView by bindView(R.id.tv_policy_and_rule)
    val tvSignUp: TextView by bindView(R.id.sign_up_tv)

    // Keeps the header clear of the status bar in portrait.
    private fun updateHeaderMargin() {
        val orientation = resources.configuration.orientation
        val group = findViewById<FrameLayout>(R.id.header_warp)
        val msg = "updateHeaderMargin $orientation ${AppUtil.getStatusBarHeight()}"
        c_2.b()
        c_2.a_4.C(3, "CameraEmailLoginActivity - $msg")
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // The cast requires header_warp's parent to be a LinearLayout; any other parent would
            // throw ClassCastException here.
            val layoutParams = group.layoutParams as LinearLayout.LayoutParams
            layoutParams.topMargin = AppUtil.getStatusBarHeight()
            // Assigning the params back makes the view pick up the new margin.
            group.layoutParams = layoutParams
        } else {
            val layoutParams = group.layoutParams as LinearLayout.LayoutParams
            // Landscape gets no top margin.
            layoutParams.topMargin = 0
            group.layoutParams = layoutParams
        }
    }

    /**
     * Registered as a property initializer so it exists before the activity starts, as
     * registerForActivityResult requires. A null result or any code other than RESULT_OK keeps
     * this screen open.
     */
    val loginLauncher =
        registerForActivityResult(IntentResultContract(0)) { result: ActivityResult? ->
            if (result?.resultCode == Activity.RESULT_OK) {
                finish()
            }
        }
}
