/*
 * Shows one tab of the editor's bottom strip as an icon plus a short bar that marks the active
 * tab. updateLayout sets the icon and bar in a row in landscape or a column in portrait. It also
 * swaps the bar's 2 by 23 dp size so the bar lies across that direction. setActive only toggles
 * the bar's visibility.
 */
package com.valmevik.camera.edit.view

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.Gravity
import android.view.Surface
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.view.updateLayoutParams
import app.util4.AppUtil
import app.util4.DisplayHelper
import app.util6.AppUtils
import com.valmevik.camera.R

class PhotoEditBottomTabBarItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr : Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val root by AppUtils.bindView<LinearLayout>(R.id.root, this)
    private val icon by AppUtils.bindView<ImageView>(R.id.icon, this)
    private val activeBar by AppUtils.bindView<View>(R.id.activeBar, this)

    init {
        inflate(context, R.layout.photo_edit_bottom_tab_bar_item_view, this)
    }

    /**
     * Uses the same test as the strip's prepare: a user lock decides, otherwise ROTATION_90 or
     * ROTATION_270 counts as landscape.
     */
    fun updateLayout() {
        // A locked orientation wins; otherwise follow the device rotation.
        val isLandscape = when(AppUtil.userOrientationLock) {
            Configuration.ORIENTATION_LANDSCAPE -> true
            Configuration.ORIENTATION_PORTRAIT -> false
            else -> AppUtil.physicalRotation.let {
                it == Surface.ROTATION_90 || it == Surface.ROTATION_270
            }
        }

        if(isLandscape) {
            root.orientation = LinearLayout.HORIZONTAL
            root.gravity = Gravity.CENTER_VERTICAL
            activeBar.updateLayoutParams<LinearLayout.LayoutParams> {
                // In landscape the bar is 2 dp wide and 23 dp tall, a vertical stroke beside the
                // icon; portrait swaps the two sizes.
                width = DisplayHelper.dpToPxInt(2)
                height = DisplayHelper.dpToPxInt(23)
            }
        } else {
            root.orientation = LinearLayout.VERTICAL
            root.gravity = Gravity.CENTER_HORIZONTAL
            activeBar.updateLayoutParams<LinearLayout.LayoutParams> {
                width = DisplayHelper.dpToPxInt(23)
                height = DisplayHelper.dpToPxInt(2)
            }
        }
    }

    fun setActive(active: Boolean) {
        if(active) {
            activeBar.visibility = View.VISIBLE
        } else {
            // INVISIBLE rather than GONE keeps the bar's space, so the icon does not shift when
            // the active tab changes.
            activeBar.visibility = View.INVISIBLE
        }
    }
    fun setIcon(resId: Int) {
        icon.setImageResource(resId)
    }
}
