/*
 * Renders the account strip of the camera settings in one of three states: signed out, pro member,
 * or signed in without pro. The state is chosen from AppUtil's login data, user info and
 * membership checks, and the strip sizes itself from the current rotation. The constructor
 * inflates the layout, wires four child views to LoginTitleClickListener and subscribes to six
 * LiveEventBus keys through LoginTitleObserver, all bound to the hosting FragmentActivity.
 * updateUserState redraws the whole strip and then calls prepare, so visibility and height stay in
 * step; setting userDetailScene runs both. The companion handlers take a finished Apple or Wx
 * sign-in, close any showing LoginDialog, start the view model's login and show the loading
 * dialog.
 */
package com.valmevik.camera.setting.view

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import binding.bindView
import com.brabemex.lib_base.data.LoginContent
import com.brabemex.lib_base.view.base.BaseImageView
import com.bumptech.glide.c_2
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tencent.mmkv.MMKV
import com.valmevik.camera.R
import com.valmevik.lib_base.R as LibR
import app.camera3.LoginDialog
import java.util.Calendar
import app.camera.ui.CameraLifecycle
import listener.LoginButtonLongClickListener
import app.camera.settings.LoginTitleClickListener
import app.camera.settings.LoginTitleObserver
import listener.LogoutLongClickListener
import app.camera.layout2.LoadingDialog
import scope.launchInScope
import app.signin.SignInSuccess
import text.getString2
import app.util4.AppUtil
import app.util4.DateUtils
import app.util4.DisplayHelper
import app.util4.TintUtils
import app.util4.ToastUtils
import app.camera.login.CameraLowLevelViewModel

/**
 * The hosting context must be a FragmentActivity, because the constructor casts it for every
 * event-bus subscription and throws ClassCastException otherwise; the sign-in handlers further
 * cast it to AppCompatActivity.
 */
class CameraLoginTitleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), CameraLifecycle {

    /**
     * Created on first access, which only the companion sign-in handlers trigger; each view holds
     * its own instance.
     */
    private val viewModel: CameraLowLevelViewModel by lazy { CameraLowLevelViewModel() }

    /**
     * Switches between the compact strip and the user-detail layout. In the detail scene the arrow
     * and VIP badge are hidden, the skeleton shows when signed out or free, and prepare gives the
     * root WRAP_CONTENT height at rotations 1 and 3. Every assignment, even of the same value,
     * redraws through updateUserState.
     */
    var userDetailScene = false
        set(value) {
            field = value
            updateUserState()
        }

    private val tag = CameraLoginTitleView::class.java.simpleName

    /** The tag this view logs under. */
    val logTag: String
        get() = tag

    /**
     * Held so the sign-in handlers can dismiss the dialog opened by showLoginDialog; they reset it
     * to null only when it was still showing.
     */
    var loginDialog: LoginDialog? = null

    private val rootFrameLayout: FrameLayout by bindView(R.id.root, this)
    private val content: ConstraintLayout by bindView(R.id.userLoginStatusBar, this)
    private val ivProLogo: BaseImageView by bindView(R.id.iv_login_logo, this)
    private val tvLoginPro: TextView by bindView(R.id.tv_login_pro, this)
    private val tvUserPro: TextView by bindView(R.id.usernameSubtext, this)
    private val loginButtonOrUsername: TextView by bindView(R.id.loginButtonOrUsername, this)
    private val ivArrow: ImageView by bindView(R.id.iv_arrow, this)
    private val tvVip: TextView by bindView(R.id.tv_vip, this)
    private val tvUserFree: TextView by bindView(R.id.tv_user_free, this)
    private val viewSkeleton: View by bindView(R.id.view_skeleton, this)
    private val ivUserVip: ImageView by bindView(R.id.iv_user_vip, this)

    init {
        // Inflation comes first because the listeners set next reach child views bound from this
        // layout.
        inflate(context, R.layout.camera_login_title_view, this)
        // Each clickable child gets its own index, 0 to 3, which LoginTitleClickListener receives
        // together with this view.
        loginButtonOrUsername.setOnClickListener(
            LoginTitleClickListener(
                this,
                0
            )
        )
        ivArrow.setOnClickListener(
            LoginTitleClickListener(
                this,
                1
            )
        )
        tvLoginPro.setOnClickListener(
            LoginTitleClickListener(
                this,
                2
            )
        )
        tvVip.setOnClickListener(
            LoginTitleClickListener(
                this,
                3
            )
        )
        // Six keys are observed, each paired with a distinct LoginTitleObserver index: 4, 5, then
        // 0 through 3, all tied to the activity as lifecycle owner.
        val observable = LiveEventBus.get<Any>("UPDATE_USERINFO")
        observable.observe(
            context as FragmentActivity,
            LoginTitleObserver(this, 4)
        )
        val observable2 = LiveEventBus.get<Any>("CAMERA_WX_LOGIN")
        observable2.observe(
            context as FragmentActivity,
            LoginTitleObserver(this, 5)
        )
        val observable3 = LiveEventBus.get<Any>("CAMERA_APPLE_LOGIN")
        observable3.observe(
            context as FragmentActivity,
            LoginTitleObserver(this, 0)
        )
        val observable4 = LiveEventBus.get<Any>("CAMERA_EMAIL_LOGIN")
        observable4.observe(
            context as FragmentActivity,
            LoginTitleObserver(this, 1)
        )
        val observable5 = LiveEventBus.get<Any>("UPDATE_GOOGLE")
        observable5.observe(
            context as FragmentActivity,
            LoginTitleObserver(this, 2)
        )
        val observable6 = LiveEventBus.get<Any>("Camera_Orientation_Changed")
        observable6.observe(
            context as FragmentActivity,
            LoginTitleObserver(this, 3)
        )
        // Draws the initial state before any event arrives; this also runs prepare once.
        updateUserState()
    }

    /**
     * Sets the content margin and root height from the physical rotation. Example: orientationMode
     * 2 gives rotation 1, so the top margin becomes 0 and the root height 76 dp (4 + 72) in the
     * compact scene or WRAP_CONTENT in the detail scene. Rotation 0 or 2 gives a 40 dp margin and
     * WRAP_CONTENT height; any other value leaves the layout untouched.
     */
    override fun prepare() {
        // Orientation modes 1 and 2 fix the rotation; any other mode follows the sensor rotation
        val physicalRotation = when (AppUtil.orientationMode) {
            1 -> 0
            2 -> 1
            else -> AppUtil.sensorRotation
        }
        c_2.a_4.C(3, "$tag - updateLayout $physicalRotation")
        when (physicalRotation) {

            1, 3 -> {
                (content.layoutParams as FrameLayout.LayoutParams).let {
                    it.topMargin = DisplayHelper.dpToPxInt(0)
                    content.layoutParams = it
                }
                val layoutParams = rootFrameLayout.layoutParams
                if (!userDetailScene) {
                    layoutParams.height = DisplayHelper.dpToPxInt(4 + 72)
                }else{
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                }
                rootFrameLayout.layoutParams = layoutParams
            }

            0, 2 -> {
                (content.layoutParams as FrameLayout.LayoutParams).let {
                    it.topMargin = DisplayHelper.dpToPxInt(32 + 8)
                    content.layoutParams = it
                }
                val layoutParams = rootFrameLayout.layoutParams
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                rootFrameLayout.layoutParams = layoutParams
            }
        }
    }

    /**
     * Re-applies the rotation layout instead of tearing anything down; the event subscriptions
     * stay tied to the activity.
     */
    override fun release() {
        prepare()
    }

    override fun refreshVisibility() {

    }

    /**
     * Copies the display name, or an empty string when no user info is loaded, as plain text, then
     * confirms with a success toast.
     */
    fun copyUsername() {
        val string = AppUtil.userInfo?.getDisplayName() ?: ""
        val cm = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        cm.setPrimaryClip(ClipData.newPlainText("Camora", string))
        ToastUtils.showToast(LibR.drawable.icon_progress_success,getString2(resId = R.string.copy_user_name_succeeded))
    }

    /**
     * Builds a fresh dialog with an empty callback on each call and stores it so the sign-in
     * handlers can close it.
     */
    fun showLoginDialog() {
        loginDialog = LoginDialog(context as FragmentActivity) {}
        loginDialog?.show()
    }

    /**
     * Picks one of three states: signed out when loginData or userInfo is null, pro when
     * isProMember holds, otherwise signed in and free. Each branch sets the visibility of all nine
     * bound child views, so a redraw fully replaces the previous state.
     */
    fun updateUserState() {
        if (AppUtil.loginData == null || AppUtil.userInfo == null) {
            // The skeleton shows only in the detail scene.
            if (userDetailScene){
                viewSkeleton.setVisibility(View.VISIBLE)
            }else{
                viewSkeleton.setVisibility(View.GONE)
            }
            ivProLogo.setVisibility(View.GONE)
            tvLoginPro.setVisibility(View.GONE)
            tvUserPro.setVisibility(View.GONE)
            ivUserVip.setVisibility(View.GONE)

            tvUserFree.setVisibility(View.GONE)
            loginButtonOrUsername.setVisibility(View.VISIBLE);
            if (userDetailScene){
                ivArrow.setVisibility(View.GONE)
            }else{
                ivArrow.setVisibility(View.VISIBLE)
                // Tinted white_99ff to go with the white text of this state; the pro branch tints
                // the arrow black to match its black text.
                var tintedDrawable =
                    TintUtils.getTintedDrawable(
                        context,
                        LibR.drawable.icon_cell_right_arrow,
                        resources.getColor(com.valmevik.lib_base.R.color.white_99ff),
                    )
                ivArrow.setImageDrawable(tintedDrawable)
            }
            tvVip.visibility = View.VISIBLE
            setBackgroundColor(resources.getColor(com.valmevik.lib_base.R.color.black_181818))
            loginButtonOrUsername.text = getString2(resId = R.string.sign_in)
            loginButtonOrUsername.setTextColor(resources.getColor(com.valmevik.lib_base.R.color.white))
            // The long-click handler differs per state: LogoutLongClickListener here,
            // LoginButtonLongClickListener with index 0 for pro and 1 for free.
            loginButtonOrUsername.setOnLongClickListener(LogoutLongClickListener())
            tvVip.setBackgroundResource(R.drawable.drawable_change_back)
            tvVip.text = resources.getString(com.valmevik.lib_base.R.string.ValmevikPro)
        } else {
            if (AppUtil.isProMember()) {
                viewSkeleton.setVisibility(View.GONE)
                ivProLogo.setVisibility(View.VISIBLE)
                tvLoginPro.setVisibility(View.VISIBLE)
                tvUserPro.setVisibility(View.VISIBLE)
                // A valid membership shows the VIP badge outside the detail scene and hides tvVip;
                // otherwise tvVip becomes the change-plan button on the pro background.
                if (AppUtil.isMembershipValid()) {
                    ivUserVip.setVisibility(if (userDetailScene) View.GONE else View.VISIBLE)
                    tvVip.setVisibility(View.GONE)
                }else{
                    ivUserVip.setVisibility(View.GONE)
                    tvVip.setVisibility(View.VISIBLE)
                    tvVip.setBackgroundResource(R.drawable.drawable_login_pro_back)
                    tvVip.text =  getString2(resId = R.string.change_plan)
                }
                tvUserFree.setVisibility(View.GONE)
                loginButtonOrUsername.setVisibility(View.VISIBLE);
                if (userDetailScene){
                    ivArrow.setVisibility(View.GONE)
                }else{
                    ivArrow.setVisibility(View.VISIBLE)
                    val tintedDrawable =
                        TintUtils.getTintedDrawable(
                            context,
                            LibR.drawable.icon_cell_right_arrow,
                            resources.getColor(com.valmevik.lib_base.R.color.black),
                        )
                    ivArrow.setImageDrawable(tintedDrawable)
                }
                setBackgroundColor(resources.getColor(com.valmevik.lib_base.R.color.yellow_ffd600))
                loginButtonOrUsername.text =
                    AppUtil.userInfo?.getDisplayName() ?: ""
                loginButtonOrUsername.setTextColor(resources.getColor(com.valmevik.lib_base.R.color.black))
                loginButtonOrUsername.setOnLongClickListener(LoginButtonLongClickListener(this, 0))
                // A valid membership shows the lifetime text. Otherwise the expiry text is
                // followed by a space and membership_end_time_ms, formatted through DateUtils with
                // 19 as second argument. secondary must be a LoginContent or null, or the cast
                // throws.
                if (AppUtil.isMembershipValid()){
                    tvUserPro.text = getString2(resId = R.string.life_time_membership)
                }else{
                    tvUserPro.text =  getString2(resId = R.string.membership_will_be_expired_on) + " " +
                        (AppUtil.userInfo?.secondary as LoginContent?)?.membership_end_time_ms?.let {
                            DateUtils.formatCalendar(
                                Calendar.getInstance().apply {
                                    timeInMillis = it
                                },
                                19
                            )
                        }
                }
            } else {
                // Signed-in free state: laid out like the signed-out state, but tvUserFree shows
                // and the display name replaces the sign-in text.
                if (userDetailScene){
                    viewSkeleton.setVisibility(View.VISIBLE)
                }else{
                    viewSkeleton.setVisibility(View.GONE)
                }
                ivProLogo.setVisibility(View.GONE)
                tvLoginPro.setVisibility(View.GONE)
                tvUserPro.setVisibility(View.GONE)
                ivUserVip.setVisibility(View.GONE)

                tvUserFree.setVisibility(View.VISIBLE)
                loginButtonOrUsername.setVisibility(View.VISIBLE);
                if (userDetailScene){
                    ivArrow.setVisibility(View.GONE)
                }else{
                    ivArrow.setVisibility(View.VISIBLE)
                    var tintedDrawable =
                        TintUtils.getTintedDrawable(
                            context,
                            LibR.drawable.icon_cell_right_arrow,
                            resources.getColor(com.valmevik.lib_base.R.color.white_99ff),
                        )
                    ivArrow.setImageDrawable(tintedDrawable)
                }
                tvVip.visibility = View.VISIBLE
                setBackgroundColor(resources.getColor(com.valmevik.lib_base.R.color.black_181818))
                loginButtonOrUsername.text = AppUtil.userInfo
                    ?.getDisplayName() ?: ""
                loginButtonOrUsername.setTextColor(resources.getColor(com.valmevik.lib_base.R.color.white))
                loginButtonOrUsername.setOnLongClickListener(LoginButtonLongClickListener(this, 1))
                tvVip.setBackgroundResource(R.drawable.drawable_change_back)
                tvVip.text = resources.getString(com.valmevik.lib_base.R.string.ValmevikPro)
            }
        }
        // Runs last so the root height reflects the current userDetailScene.
        prepare()
    }

    companion object {
        @JvmStatic
        fun handleAppleLogin(
            cameraLoginTitleView: CameraLoginTitleView,
            appleLoginData: SignInSuccess
        ) {
            c_2.a_4.C(4, "${cameraLoginTitleView.tag} - CAMERA_APPLE_LOGIN ")
            // Only a showing dialog is dismissed and cleared; a hidden one keeps its reference.
            cameraLoginTitleView.loginDialog?.let {
                if (it.isShowing) {
                    cameraLoginTitleView.loginDialog?.dismiss()
                    cameraLoginTitleView.loginDialog = null
                }
            }
            val viewModel = cameraLoginTitleView.viewModel
            val first = appleLoginData.user?.name
            var firstName = first?.firstName
            // Each name part follows one rule. A value present in the sign-in result is stored
            // under its key; a missing one is read back from storage, with "" as default, so a
            // later sign-in without name parts reuses the last stored ones. A null user name
            // treats all three parts as missing.
            if (firstName == null) {
                firstName =
                    MMKV.g().f("key_apple_first_name", "") ?: ""
            } else {
                MMKV.g()
                    .j("key_apple_first_name", firstName)
            }
            var middleName = first?.middleName
            if (middleName == null) {
                middleName =
                    MMKV.g().f("key_apple_middle_name", "") ?: ""
            } else {
                middleName =
                    first.middleName ?: ""
                MMKV.g()
                    .j("key_apple_middle_name", middleName)
            }
            var lastName = first?.lastName
            if (lastName == null) {
                lastName =
                    MMKV.g().f("key_apple_last_name", "") ?: ""
            } else {
                lastName = first.lastName ?: ""
                MMKV.g()
                    .j("key_apple_last_name", lastName)
            }
            // Parts are joined without separators: "Ann", "", "Lee" gives "AnnLee".
            val realName:String = firstName + middleName + lastName
            val code = appleLoginData.authorizationCode
            val token = appleLoginData.idToken
            c_2.a_4.C(
                3,
                "CameraLowLevelViewModel - loginWithApple start name: $realName email: "
            )
            // The authorization code, id token and joined name go to loginWithApple inside the
            // view model's scope. The LOGIN_IN event and the loading dialog follow, and the
            // loading dialog needs the context to be an AppCompatActivity.
            viewModel.launchInScope {
                viewModel.loginWithApple(
                    code,
                    token,
                    realName
                )
            }
            LiveEventBus.get<Boolean>("LOGIN_IN").post(true)
            LoadingDialog.show(cameraLoginTitleView.context as AppCompatActivity)
        }

        @JvmStatic
        fun handleWxLogin(
            cameraLoginTitleView: CameraLoginTitleView,
            wxData: String
        ) {
            // Same flow as the Apple handler: wxData goes unchanged to loginWithWx, with no stored
            // name handling.
            c_2.b()
            c_2.a_4.C(4, "CAMERA_WX_LOGIN")
            cameraLoginTitleView.loginDialog?.let {
                if (it.isShowing) {
                    cameraLoginTitleView.loginDialog?.dismiss()
                    cameraLoginTitleView.loginDialog = null
                }
            }
            val viewModel = cameraLoginTitleView.viewModel
            viewModel.launchInScope {
                viewModel.loginWithWx(wxData)
            }
            LiveEventBus.get<Boolean>("LOGIN_IN").post(true)
            LoadingDialog.show(cameraLoginTitleView.context as AppCompatActivity)
        }
    }
}
