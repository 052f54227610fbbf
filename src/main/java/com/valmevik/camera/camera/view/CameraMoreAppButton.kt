/*
 * Shows a fixed icon for opening other apps, reusing the mode view's layout, and decides its own
 * visibility. A pro member whose membership has not expired and who has the other_app_click
 * preference set gets GONE; every other user goes through updateVisibility. The commonTag check
 * runs last and can force INVISIBLE over either result. The rule is re-run on user-info updates,
 * on release and through markIntroShown, and a time-lapse hides the button as it does the other
 * camera buttons.
 */
package com.valmevik.camera.camera.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import app.camera.layout.ConstraintLayoutBlock
import com.brabemex.lib_base.data.LoginContent
import com.brabemex.lib_base.view.base.BaseImageView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.valmevik.camera.R
import app.camera.ui.CameraLifecycle
import app.camera.ui.SwipeDirection
import app.util4.AppUtil
import app.filter2.ExifUtils
import prefs.CameraPrefs
import binding.bindView
import app.viewutil.updateLayoutParams

class CameraMoreAppButton
@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseCameraUI(context, attrs, defStyleAttr), CameraLifecycle {

    private val iconImageView: BaseImageView by bindView(R.id.imageView, this)

    init {
        View.inflate(context, R.layout.camera_mode_view, this)
        iconImageView.setImageResource(R.drawable.icon_showotherapp)
        LiveEventBus.get<Any>("UPDATE_USERINFO").observe(cameraContext.lifecycle) {
            refreshVisibility()
        }
        LiveEventBus.get<Any>("Camera_TimeLapseStart").observe(cameraContext.lifecycle) {
            vgVisibility = View.GONE
        }
        LiveEventBus.get<Any>("Camera_TimeLapseEnd").observe(cameraContext.lifecycle) {
            if (isVisibleOnUI) {
                vgVisibility = View.VISIBLE
            }
        }
    }

    // Always None, whatever the orientation lock or rotation, unlike the mode and album buttons.
    override fun getTranslateDirectionWhenUILock(): SwipeDirection {
        return SwipeDirection.None
    }

    /** Non-members (and members who have not opened the other apps yet) get the common visibility rule. */
    private fun onDefaultUIChange() {
        updateVisibility()
    }

    override fun refreshVisibility() {
        // Defaults to false, so until the key is written a pro member still gets the default rule.
        val mShowOtherAppTip = CameraPrefs.getBoolean("other_app_click", false)
        val info = AppUtil.userInfo
        if (info != null && info.secondary != null) {
            // A non-null secondary that is not a LoginContent would make this cast throw.
            val c = info.secondary as LoginContent
            val memshipName = c.membership_role_name
            // The role must be exactly "pro" and unexpired; an expired pro takes the default rule.
            if ("pro" == memshipName && c.isProNotExpired()) {
                //会员
                if (mShowOtherAppTip) {
                    visibility = View.GONE

                } else {
                    onDefaultUIChange()
                }
            } else {
                onDefaultUIChange()
            }
        } else {
            onDefaultUIChange()
        }
        // Checked after all branches, so it overrides both GONE and the default result; INVISIBLE
        // keeps the button's layout space.
        if (ExifUtils.commonTag == "honor") {
            visibility = View.INVISIBLE
        }
    }

    override fun prepare() {
        updateLayoutParams(true, ConstraintLayoutBlock(19))
    }

    override fun release() {
        refreshVisibility()
        prepare()
    }

    /** After a tap has set other_app_click: re-applies the rule, so a pro member's button goes. */
    fun markIntroShown() = refreshVisibility()



}
