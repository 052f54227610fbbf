/*
 * Builds the photo editor's four-button tab strip and keeps its layout and highlight in step with
 * orientation and the chosen edit mode. The init block inflates the layout, gives each item view
 * an icon and a click listener carrying its index, draws the highlight, then lays the strip out
 * once. Setting selectedTab or enableSelectedState redraws the highlight. prepare decides
 * landscape or portrait from the user lock or the device rotation, sets the strip's direction,
 * then has every item lay itself out the same way.
 */
package com.valmevik.camera.edit.view

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.Surface
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.camera.ui.CameraLifecycle
import app.photoedit.EditMode
import app.photoedit.LayoutConfigurator
import app.photoedit.ui.BottomTabClickListener
import app.photoedit.ui.PhotoEditTabListener
import app.util4.AppUtil
import app.util6.AppUtils
import app.viewutil.ViewUtils
import com.valmevik.camera.R

class PhotoEditBottomTabBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr : Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), CameraLifecycle {

    /**
     * Read through the AppUtils.bindView delegate on access; the inflate call in init comes before
     * the first read.
     */
    private val linearLayoutRoot by AppUtils.bindView<LinearLayout>(R.id.linearLayoutRoot, this)
    private val filterButton by AppUtils.bindView<PhotoEditBottomTabBarItemView>(R.id.filterButton, this)
    private val adjustButton by AppUtils.bindView<PhotoEditBottomTabBarItemView>(R.id.adjustButton, this)
    private val cropButton by AppUtils.bindView<PhotoEditBottomTabBarItemView>(R.id.cropButton, this)
    private val frameButton by AppUtils.bindView<PhotoEditBottomTabBarItemView>(R.id.frameButton, this)

    var listener: PhotoEditTabListener? = null

    init {
        inflate(context, R.layout.photo_edit_bottom_tab_bar, this)
        filterButton.setIcon(R.drawable.icon_color_filter_inactive)
        // Listener indexes follow the button order: 0 filter, 1 adjust, 2 crop, 3 frame.
        filterButton.setOnClickListener(BottomTabClickListener(this, 0))
        adjustButton.setIcon(R.drawable.icon_photo_edit_adjust)
        adjustButton.setOnClickListener(BottomTabClickListener(this, 1))
        cropButton.setIcon(R.drawable.icon_photo_edit_crop)
        cropButton.setOnClickListener(BottomTabClickListener(this, 2))
        frameButton.setIcon(R.drawable.icon_photo_edit_frame)
        frameButton.setOnClickListener(BottomTabClickListener(this, 3))

        // This runs before the selectedTab and enableSelectedState initializers below, so
        // enableSelectedState still reads false here and the when over selectedTab is skipped.
        updateActiveTab()
        prepare()
    }

    /**
     * The bar shows this tab's highlight only while enableSelectedState is true.
     */
    var selectedTab: EditMode = EditMode.Filter
        set(value) {
            field = value
            updateActiveTab()
        }

    var enableSelectedState: Boolean = false
        set(value) {
            field = value
            updateActiveTab()
        }

    /**
     * Every bar is cleared first and at most one is lit afterwards, so a stale highlight never
     * stays next to the new one.
     */
    fun updateActiveTab() {
        filterButton.setActive(false)
        adjustButton.setActive(false)
        frameButton.setActive(false)
        cropButton.setActive(false)
        if (enableSelectedState) {
            when(selectedTab) {
                EditMode.Filter -> filterButton.setActive(true)
                EditMode.Adjust -> adjustButton.setActive(true)
                EditMode.AddFrame -> frameButton.setActive(true)
                EditMode.Crop -> cropButton.setActive(true)
            }
        }
    }

    /**
     * With no lock and ROTATION_270 the strip becomes a VERTICAL column; with a portrait lock it
     * is a HORIZONTAL row whatever the rotation.
     */
    override fun prepare() {
        // A locked orientation wins; otherwise follow the device rotation.
        val isLandscape = when(AppUtil.userOrientationLock) {
            Configuration.ORIENTATION_LANDSCAPE -> true
            Configuration.ORIENTATION_PORTRAIT -> false
            else -> AppUtil.physicalRotation.let {
                it == Surface.ROTATION_90 || it == Surface.ROTATION_270
            }
        }

        if(isLandscape) {
            linearLayoutRoot.orientation = LinearLayout.VERTICAL
            ViewUtils.updateLayoutParams(linearLayoutRoot, true, LayoutConfigurator(19))
        } else {
            linearLayoutRoot.orientation = LinearLayout.HORIZONTAL
            ViewUtils.updateLayoutParams(linearLayoutRoot, true, LayoutConfigurator(20))
        }

        // Each item repeats the same lock-then-rotation test, so the strip and its items agree
        // while both read the same AppUtil values.
        filterButton.updateLayout()
        adjustButton.updateLayout()
        cropButton.updateLayout()
        frameButton.updateLayout()
    }

    /**
     * Re-applies the orientation layout instead of tearing anything down.
     */
    override fun release() {
        prepare()
    }

    override fun refreshVisibility() {
    }
}
