/*
 * Shows a bottom purchase popup with three price cards, an optional banner pager and text links.
 * m() adds the cards from the open factory methods to their wrap containers. It then sets the
 * pager's side margins by a landscape test, watches UPDATE_USERINFO to close the popup for an
 * unexpired pro member, and attaches the click listeners. getImplLayoutId() repeats the same
 * landscape test, so the inflated layout and the margins agree. o() and n() set and clear the
 * shared CameraConst.lockOrientationChange flag.
 */
package com.valmevik.camera.payment

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.brabemex.lib_base.base.BaseApp
import com.brabemex.lib_base.data.LoginContent
import com.bumptech.glide.c_2
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lxj.xpopup.core.BottomPopupView
import com.valmevik.camera.R
import com.zhpan.bannerview.BannerViewPager

import app.filter2.AppLanguageManager
import app.filter2.CameraConst
import app.camera.layout2.DensityUtil
import app.camera3.LoginDialog
import indicator.IndicatorConfig
import pay.ListHolderImpl
import app.util4.AppUtil
import app.util4.DisplayHelper
import viewbind.bindOptionalView
import binding.bindView

open class PayPopView(context: Context) : BottomPopupView(context) {

    /**
     * Set from outside this class. The UPDATE_USERINFO observer dismisses it and clears the
     * reference only while it is showing.
     */
    var popupDialog: LoginDialog? = null

    /**
     * Assigned in m(); reading any card before m() runs throws
     * UninitializedPropertyAccessException.
     */
    lateinit var month1: PayPriceView2
    lateinit var month12: PayPriceView2
    lateinit var edition: PayPriceView2

    //region View
    val viewpage: BannerViewPager<Int>? by bindOptionalView(R.id.vp_price_desc, this)

    /**
     * Typed non-null, unlike the nullable pager, so both the portrait and the landscape layout
     * from getImplLayoutId() are expected to hold this id and the ones below.
     */
    val month1Wrap: FrameLayout by bindView(R.id.month_1_warp, this)

    val month2Wrap: FrameLayout by bindView(R.id.month_2_warp, this)

    val editionWrap: FrameLayout by bindView(R.id.price_edition_warp, this)

    val tvPriceDesc: TextView by bindView(R.id.tv_price_desc, this)

    val tvRules: TextView by bindView(R.id.tv_price_rules, this)

    val tvPolicy: TextView by bindView(R.id.tv_price_policy, this)

    val tvRestore: TextView by bindView(R.id.tv_price_restore, this)

    val tvMember: TextView by bindView(R.id.tv_member, this)

    val ivClose: ImageView by bindView(R.id.icon_price_close, this)

    val tvMail: TextView by bindView(R.id.tv_mail, this)

    val priceWarp: ViewGroup by bindView(R.id.ll_price, this)

    val loadingWarp: ViewGroup by bindView(R.id.ll_progress_warp, this)
    //endregion

    private val adapter: ListHolderImpl by lazy { ListHolderImpl(context) }

    override fun m() {
        month1 = getMonth1PriceView().also {
            month1Wrap.addView(it)
        }
        month12 = getMonth12PriceView().also {
            month2Wrap.addView(it)
        }
        edition = getEditionPriceView().also {
            editionWrap.addView(it)
        }
        // Each pager step uses ?. so the whole setup is skipped when the current layout has no
        // vp_price_desc view.
        viewpage?.i = adapter
        viewpage?.let {
            it.g.d().c = true
            if (it.g.d().c) {
                it.g.d().b = true
            }
        }
        viewpage?.let {
            it.g.d().h = 2
            it.g.d().i = 0.85f
        }
        // rotations 1 and 3 are landscape
        val rotation = when (AppUtil.orientationMode) {
            // orientationMode 1 maps to rotation 0 and 2 maps to rotation 1. Any other mode uses
            // AppUtil.physicalRotation as is, so physical rotation 3 takes the landscape branch.
            1 -> 0
            2 -> 1
            else -> AppUtil.physicalRotation
        }
        if (rotation == 1 || rotation == 3) {
            viewpage?.let {
                // Landscape margins come from a fixed 400dp span rather than the screen width. At
                // density 2 that is (800 - 388) / 2 = 206 px on each side, with left and right
                // equal.
                val rightTopMargin: Int = (DensityUtil.dpToPx(400) - DisplayHelper.dpToPxInt(194)) / 2
                val leftBottomMargin: Int = (DensityUtil.dpToPx(400) - DisplayHelper.dpToPxInt(194)) / 2
                it.g.d().f = leftBottomMargin
                it.g.d().g = rightTopMargin
            }
        } else {
            viewpage?.let {
                // Portrait uses the screen width instead: 1080 px at density 3 gives (1080 - 582)
                // / 2 = 249 px per side.
                val rightTopMargin: Int = (DisplayHelper.getDisplayMetrics2().widthPixels - DisplayHelper.dpToPxInt(194)) / 2
                val leftBottomMargin: Int = (DisplayHelper.getDisplayMetrics2().widthPixels - DisplayHelper.dpToPxInt(194)) / 2
                it.g.d().f = leftBottomMargin
                it.g.d().g = rightTopMargin
            }
        }
        viewpage?.let {
            // The cast throws ClassCastException unless g.a is an IndicatorConfig. The gap set is
            // zero pixels.
            val gap = DisplayHelper.dpToPxInt(0)
            (it.g.a as IndicatorConfig).gap = gap
        }
        viewpage?.let {
            it.g.d().j = 8
        }
        viewpage?.b(listOf(5, 6, 1, 2, 3, 4, 7))


        // The cast requires the popup's context to be a FragmentActivity, which also becomes the
        // observer's lifecycle owner. The observer therefore lives with the activity, and the
        // isDismiss test drops events once that flag is set.
        LiveEventBus.get<Boolean>("UPDATE_USERINFO").observe(context as FragmentActivity) { updated ->
            if (!isDismiss && updated) {
                popupDialog?.let {
                    if (it.isShowing()) {
                        it.dismiss()
                        popupDialog = null
                    }
                }
                // The popup closes only when the user's secondary object is a LoginContent whose
                // role name is exactly "pro" and whose isProNotExpired() is true. A null user or
                // null content leaves it open, and a secondary of another type makes the cast
                // throw.
                val userInfo = AppUtil.userInfo
                if (userInfo != null) {
                    val content = userInfo.secondary as LoginContent?
                    if (content != null) {
                        if (content.membership_role_name == "pro" && content.isProNotExpired()) {
                            // super.d() calls BottomPopupView's d directly, skipping any subclass
                            // override, as the close icon does too; the link listeners call d()
                            // through overrides.
                            super.d()
                        }
                    }
                }
            }
        }


        ivClose.setOnClickListener {
            super.d()
        }
        // A card's tap starts its buy (each card class's refresh).
        month1.setOnClickListener { month1.refresh() }
        month12.setOnClickListener { month12.refresh() }
        edition.setOnClickListener { edition.refresh() }
        tvRules.setOnClickListener { d() }
        tvPolicy.setOnClickListener { d() }
        // The onRelease hook, empty here, runs before d() so a subclass can act on the restore tap
        // first.
        tvRestore.setOnClickListener {
            onRelease()
            d()
        }
        // Member and mail links show only for Simplified Chinese. Otherwise both are GONE,
        // although the member link keeps its listener.
        if (AppLanguageManager.isSimplifiedChinese(BaseApp.getApp())) {
            tvMember.visibility = View.VISIBLE
            tvMail.setVisibility(View.VISIBLE)
        } else {
            tvMember.setVisibility(View.GONE)
            tvMail.setVisibility(View.GONE)
        }
        tvMember.setOnClickListener {
            d()
        }

    }

    /** Closes the popup (dismiss), under the name the pro-user check calls. */
    fun closePop() = d()

    open fun onPrepare() {

    }


    /**
     * Must stay in step with the rotation test in m(), or landscape margins would be applied to
     * the portrait layout or the reverse.
     */
    override fun getImplLayoutId(): Int {
        // rotations 1 and 3 are landscape
        val rotation = when (AppUtil.orientationMode) {
            1 -> 0
            2 -> 1
            else -> AppUtil.physicalRotation
        }
        if (rotation == 1 || rotation == 3) {
            return R.layout.custom_wx_pay_view_page_layout_land
        }
        //竖屏
        return R.layout.custom_wx_pay_view_page_layout
    }

    // popup dismissed: orientation changes are no longer locked
    override fun n() {
        // The message is a fixed prefix plus the new flag value and the reason, and is passed on
        // with the constant 4.
        val msg = StringBuilder("setLockOrientationChange\uff0c\u9501\u5b9a\u671d\u5411\u53d8\u66f4=")
            .append(false).append(", reason=").append("PayPopView.onDismiss").toString()
        c_2.a_4.C(4, "CameraConst" + " - " + msg)
        // Undoes the true set in o(), pairing each show with a reset of the shared flag.
        CameraConst.lockOrientationChange = false
    }

    // popup shown: orientation changes are locked
    override fun o() {
        val msg = StringBuilder("setLockOrientationChange\uff0c\u9501\u5b9a\u671d\u5411\u53d8\u66f4=")
            .append(true).append(", reason=").append("PayPopView.onShow").toString()
        c_2.a_4.C(4, "CameraConst" + " - " + msg)
        CameraConst.lockOrientationChange = true
    }

    open fun onRelease() {
    }

    override fun getMaxHeight(): Int {
        return com.lxj.xpopup.util.a.q(getContext())
    }

    /**
     * Open so a subclass can return its own PayPriceView2 subtype, whose refresh the tap listener
     * calls. The three factories differ only in gravity, which places the cards start, centre and
     * end within their wraps.
     */
    open fun getMonth1PriceView(): PayPriceView2 {
        return PayPriceView2(context).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.START
            }
        }
    }

    open fun getMonth12PriceView(): PayPriceView2 {
        return PayPriceView2(context).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.CENTER
            }
        }
    }

    open fun getEditionPriceView(): PayPriceView2 {
        return PayPriceView2(context).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.END
            }
        }
    }

}
