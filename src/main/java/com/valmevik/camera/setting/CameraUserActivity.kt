/*
 * Shows the account page: the user's display name, a logout row, a delete button and a title whose
 * colours follow membership. onCreate makes the window draw behind the system bars, so the
 * header's top margin and the delete button's bottom margin are set by hand from the status and
 * navigation bar sizes. Clicks go to UserActionClickListener with indexes 0 to 3. UserObserver,
 * with indexes 0 and 1, listens for the UPDATE_USERINFO and SYSTEM_BOTTOM_INSET events.
 */
package com.valmevik.camera.setting

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.ui.base.BaseActivity
import com.brabemex.lib_base.view.SettingItemView
import com.brabemex.lib_base.view.base.BaseImageView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.valmevik.camera.R
import com.valmevik.camera.setting.view.CameraLoginTitleView
import com.valmevik.lib_base.R as LibR
import androidx.core.view.WindowCompat as WindowHelper
import app.camera3.UserActionClickListener
import app.camera3.UserObserver
import app.util4.AppUtil
import app.util4.DisplayHelper
import app.util4.NavigationMode
import app.util4.TintUtils
import app.camera.account.CameraUserViewModel
import binding.bindView

class CameraUserActivity : BaseActivity<CameraUserViewModel?>(
    CameraUserViewModel::class.java
) {
    private val header: FrameLayout by bindView(R.id.header)
    val setUserItem: SettingItemView by bindView(R.id.tv_user_name)
    private val flLogout: FrameLayout by bindView(R.id.fl_logout)
    private val tvDelete: TextView by bindView(R.id.tv_delete)
    private val tvTitle: TextView by bindView(R.id.tv_activity_title)
    private val ivBack: BaseImageView by bindView(R.id.back_iv)
    private val title: CameraLoginTitleView by bindView(R.id.title)

    val iv2045: ImageView by bindView(R.id.iv_user_2045)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        AppUtil.makeStatusBarTransparent(this)

        window.isNavigationBarContrastEnforced = false
        // With decor fitting turned off, the content lays out under the status and navigation
        // bars, which is why the margins below are computed here.
        WindowHelper.setDecorFitsSystemWindows(window, false)

        // Window features must be requested before setContentView, so this call stays above it.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        );

        setContentView(R.layout.camera_user_info_activity)

        val layoutParams = header.layoutParams as RelativeLayout.LayoutParams
        layoutParams.topMargin = AppUtil.getStatusBarHeight()

        // Falls back to an empty label when there is no user info or no display name.
        setUserItem.setRightArrowText(AppUtil.userInfo?.displayName ?: "")

        flLogout.setOnClickListener(UserActionClickListener(this, 0))

        tvDelete.setOnClickListener(UserActionClickListener(this, 1))

        LiveEventBus.get<Any>("UPDATE_USERINFO").observe(this, UserObserver(this, 0))
        LiveEventBus.get<Any>("SYSTEM_BOTTOM_INSET").observe(this, UserObserver(this, 1))

        setUserItem.setOnClickListener(UserActionClickListener(this, 2))
        ivBack.setOnClickListener(UserActionClickListener(this, 3))
        title.userDetailScene = true

        tvTitle.setText(getString(R.string.account_setting))
        // Pro members get a black title and back arrow, and everyone else gets white; iv2045 shows
        // only for a pro member whose membership is also valid.
        if (AppUtil.isProMember()) {
            tvTitle
                .setTextColor(resources.getColor(LibR.color.black))
            ivBack.setImageDrawable(
                TintUtils.getTintedDrawable(
                    this,
                    LibR.drawable.icon_back,
                    resources.getColor(LibR.color.black)
                )
            )
            if (AppUtil.isMembershipValid()) {
                iv2045.visibility=View.VISIBLE
            } else {
                iv2045.visibility=View.GONE
            }
        } else {
            tvTitle
                .setTextColor(resources.getColor(LibR.color.white))
            ivBack.setImageDrawable(
                TintUtils.getTintedDrawable(
                    this,
                    LibR.drawable.icon_back,
                    resources.getColor(LibR.color.white)
                )
            )
            iv2045.visibility=View.GONE
        }

        updateDeleteBottomMargin()
    }

    /**
     * Runs on each focus change, so the layout-fullscreen flags and the transparent status bar are
     * applied again whenever the window gains or loses focus.
     */
    public override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)

        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.statusBarColor = getColor(com.valmevik.lib_base.R.color.transparent)

    }

    fun updateDeleteBottomMargin() {
        val tvCancel: TextView = tvDelete
        val layoutParams: ViewGroup.MarginLayoutParams =
            tvCancel.layoutParams as ViewGroup.MarginLayoutParams

        // With gesture navigation the margin is just 20dp; otherwise the navigation bar height is
        // added to it. At density 3 with a 144px bar, that gives 60px or 204px.
        val bottomMargin: Int =
            if (DisplayHelper.getNavigationBarStyle() === NavigationMode.GestureBar) {
                DisplayHelper.dimenToPx(com.valmevik.lib_base.R.dimen.dimen_20dp)
            } else {
                DisplayHelper.navigationBarHeight +
                        DisplayHelper.dimenToPx(com.valmevik.lib_base.R.dimen.dimen_20dp)
            }

        layoutParams.bottomMargin = bottomMargin
        tvCancel.layoutParams = layoutParams
    }
}
