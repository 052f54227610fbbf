/*
 * Shows a login dialog in which each button gets a DialogClickListener with a fixed index. The
 * dialog's clickEnabled flag serves as the shared terms-agreement state. The constructor seeds
 * that flag from the app language. onCreate inflates the layout into a DialogRootView, sizes the
 * window to the layout's declared size, links the policy text and wires every button; the
 * listeners then read and flip the flag. dismiss notifies the optional Dismissible callback before
 * closing. Views come from nullable bound properties, and each use goes through a null-tolerant
 * call.
 */
package app.camera3

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import androidx.fragment.app.FragmentActivity
import app.bindings.bindOptionalView
import app.filter2.AppLanguageManager
import app.payment.google.GooglePayUtil
import app.photoedit.LayoutConfigurator
import app.signin.SignInScope
import app.signin.SignInType
import app.signin.SignInWithAppleConfiguration
import app.signinservice.ImageFileManager
import app.signinweb.SignInWebViewDialogFragment
import app.util7.AppUtils
import app.viewutil.ViewUtils
import com.brabemex.lib_base.dialog.DialogRootView
import com.brabemex.lib_base.view.base.BaseImageView
import com.paypal.pyplcheckout.ui.feature.billingagreements.view.customview.b_2
import com.valmevik.camera.R
import com.valmevik.camera.setting.view.VLSigninWithAppleButton
import com.valmevik.lib_base.R as BaseR
import text.links.LinkSpan

class LoginDialog : AppCompatDialog {

    /**
     * True means the terms count as agreed. DialogClickListener checks it before WeChat-style and
     * Google sign-in (indexes 1 and 2) and flips it when ivSelect is tapped.
     */
    var clickEnabled = true

    /**
     * May be null; dismiss then only closes the dialog.
     */
    private val callback: Dismissible?
    val activity: FragmentActivity
    var rootView: DialogRootView? = null

    constructor(context: FragmentActivity, callback: Dismissible?) : super(context, BaseR.style.Dialog) {
        this.activity = context
        this.callback = callback
        // In simplified Chinese the flag starts false, so the user must tick ivSelect before
        // indexes 1 and 2 proceed; other languages start as agreed.
        clickEnabled = !AppLanguageManager.isSimplifiedChinese(context)
    }

    override fun dismiss() {
        // The callback is told while the dialog is still showing, before super.dismiss closes the
        // window.
        callback?.dismiss()
        super.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        rootView = DialogRootView(activity)
        val root = LayoutInflater.from(activity)
            .inflate(R.layout.camera_dialog_login, rootView, false)
        rootView?.addView(root)

        // This must come before rootView!!.layoutParams is read: setContentView gives rootView its
        // params, and before that they are null, so reading width would throw.
        setContentView(rootView!!)

        val rootLayoutParams = root.layoutParams

        // Copies the layout's declared width and height, which may be pixel sizes or MATCH_PARENT
        // or WRAP_CONTENT, into the window so the window takes the layout's size rather than the
        // theme's.
        val params = window!!.attributes
        params.width = rootLayoutParams.width
        params.height = rootLayoutParams.height
        window!!.attributes = params

        // rootView's params from setContentView are replaced with the inner layout's size so both
        // views agree with the window.
        val rootViewLayoutParams: ViewGroup.LayoutParams = rootView!!.layoutParams
        rootViewLayoutParams.width = rootLayoutParams.width
        rootViewLayoutParams.height = rootLayoutParams.height
        rootView?.layoutParams = rootViewLayoutParams
        // A touch outside no longer closes the dialog; the close view's listener (index 0) goes
        // through dismiss and so still notifies the callback.
        setCanceledOnTouchOutside(false)

        // 设置window背景
        window!!.setBackgroundDrawable(
            GradientDrawable().apply {
                // 0 dip converts to 0 px, so all eight radii (an x and a y per corner) are 0 and
                // the corners stay square; the transparent fill leaves the visible look to the
                // layout.
                val roundRadius: Float =
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 0f, activity.resources.displayMetrics
                    ).toInt().toFloat()
                val outerRadii =
                    floatArrayOf(
                        roundRadius,
                        roundRadius,
                        roundRadius,
                        roundRadius,
                        roundRadius,
                        roundRadius,
                        roundRadius,
                        roundRadius
                    )
                cornerRadii = outerRadii
                setColor(Color.TRANSPARENT)
            }
        )

        // 设置出入动画
        window!!.setWindowAnimations(BaseR.style.li_dialog_default)

        // The initial image must match clickEnabled and uses the same two drawables as
        // DialogClickListener's toggle branch.
        if (clickEnabled) {
            ivSelect?.setImageResource(R.drawable.icon_select)
        } else {
            ivSelect?.setImageResource(R.drawable.camera_set_round_4_999_react)
        }

        // "同意以下服务协议"
        val policyView = tvPolicyAndRule
        if (policyView != null) {
            val termsOfServiceString =
                ViewUtils.getString2(R.string.terms_of_service)
            val privacyPolicyString =
                ViewUtils.getString2(R.string.privacy_policy)
            // The two link labels are substituted into signin_agree_policys, and the spans below
            // locate them again inside the result.
            val agreeText = activity.getString(
                R.string.signin_agree_policys,
                termsOfServiceString, privacyPolicyString
            )
            val spannable = SpannableString(agreeText)
            val termsLink = LinkSpan(
                activity,
                "https://camera-app.example/zh-CN/service/term"
            )
            val termsStart = agreeText.indexOf(termsOfServiceString)
            spannable.setSpan(
                termsLink,
                termsStart,
                termsOfServiceString.length + termsStart,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            val privacyLink = LinkSpan(
                activity,
                "https://camera-app.example/zh-CN/service/privacy-policy"
            )
            val privacyStart = agreeText.indexOf(privacyPolicyString)
            spannable.setSpan(
                privacyLink,
                privacyStart,
                privacyPolicyString.length + privacyStart,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // Spans alone are not tappable; the LinkMovementMethod set just below passes taps on
            // to the LinkSpan objects.
            policyView.text = spannable
        }

        tvPolicyAndRule?.movementMethod = LinkMovementMethod.getInstance()

        // Indexes 0 to 3 (close, wx, google, email) must match the when branches in
        // DialogClickListener.
        close?.setOnClickListener(
            DialogClickListener(
                dialog = this,
                index = 0
            )
        )

        wxBtn?.setOnClickListener(
            DialogClickListener(
                dialog = this,
                index = 1
            )
        )

        googleBtn?.setOnClickListener(
            DialogClickListener(
                dialog = this,
                index = 2
            )
        )

        emailBtn?.setOnClickListener(
            DialogClickListener(
                dialog = this,
                index = 3
            )
        )

        if (AppUtils.getStoreChannel() != null && GooglePayUtil
                .isGooglePlayAvailable(activity)
        ) {
            googleBtn?.visibility = View.VISIBLE
        } else {
            googleBtn?.visibility = View.GONE
        }
        googleBtn?.visibility = View.GONE

        // Index 4 falls into DialogClickListener's else branch, which toggles agreement and syncs
        // this image and appleBtn.
        ivSelect?.setOnClickListener(
            DialogClickListener(
                this,
                index = 4
            )
        )

        // 设置 SignInWithApple 按钮
        val signInWithAppleConfiguration =
            SignInWithAppleConfiguration(SignInScope.ALL.signal(), SignInType.ALL.signal())

        val layoutConfigurator = LayoutConfigurator(14)

        appleBtn?.let {
            val supportFragmentManager = activity.supportFragmentManager
            // The tag includes the button id, for example id 42 gives
            // "SignInWithAppleButton-42-SignInWebViewDialogFragment", so a fragment left by an
            // earlier onCreate for the same button is found again.
            val fragmentTag = "SignInWithAppleButton-${it.id}-SignInWebViewDialogFragment"
            val launcher = ImageFileManager()
            launcher.fragmentManager = supportFragmentManager
            launcher.tag = fragmentTag
            launcher.configuration = signInWithAppleConfiguration
            launcher.layoutConfigurator = layoutConfigurator
            // an already shown sign-in fragment gets the new callback
            val shownFragment =
                supportFragmentManager.findFragmentByTag(fragmentTag) as? SignInWebViewDialogFragment
            if (shownFragment != null) {
                shownFragment.layoutConfigurator = layoutConfigurator
            }
            // b_2 receives the button itself and the configured launcher.
            it.setOnClickListener(b_2(24, it, launcher))
        }

        appleBtn?.disableTips = ViewUtils.getString2(R.string.signin_noagree_toast)
        // The button starts in the same enabled state as clickEnabled, and DialogClickListener
        // keeps them in step afterwards. disableTips carries the same notice that the other
        // sign-in branches show.
        appleBtn?.clickEnable = clickEnabled
    }

    // close
    private val close: BaseImageView? by bindOptionalView(R.id.iv_login_close)

    // wx
    private val wxBtn: RelativeLayout? by bindOptionalView(R.id.rl_wx)

    // google
    val googleBtn: RelativeLayout? by bindOptionalView(R.id.rl_google)

    // email
    private val emailBtn: RelativeLayout? by bindOptionalView(R.id.rl_email)

    // apple
    val appleBtn: VLSigninWithAppleButton? by bindOptionalView(R.id.rl_apple)

    // 点击选择
    val ivSelect: BaseImageView? by bindOptionalView(R.id.iv_select)

    // 用户条件和隐私政策
    private val tvPolicyAndRule: TextView? by bindOptionalView(R.id.tv_policy_and_rule)
}
