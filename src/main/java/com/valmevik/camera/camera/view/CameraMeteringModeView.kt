/*
 * Shows the current metering mode as an icon filling the view: spot and multi modes get their own
 * drawable, and average shows none. The icon follows the view model's meteringMode through an
 * observer set up in init, and refreshVisibility sets it again from the current value. The swipe
 * direction under UI lock depends on the locked orientation and CameraConfig.hasM.
 */
package com.valmevik.camera.camera.view

import app.camera.layout.ConstraintLayoutBlock

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView

import com.valmevik.camera.R

import app.camera.MeteringMode
import app.camera.ui.CameraLifecycle
import app.camera.ui.SwipeDirection

import app.util4.AppUtil

import app.exif.CameraConfig

import app.viewutil.ViewUtils

class CameraMeteringModeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : BaseCameraUI(context, attrs, defStyleAttr), CameraLifecycle {

    /**
     * Declared before the init block, so the view already exists and is attached when the observer
     * first sets an image.
     */
    private val imageView           = ImageView(context).also { addView(it, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)) }
    /**
     * A locked orientation of 1 maps to 0 and 2 maps to 1; otherwise the physical rotation is
     * used. Rotations 0 and 2 give ToLeft only when hasM is true, 1 gives ToRight and 3 gives
     * ToLeft. For example, lockedOrientation 2 becomes 1 and gives ToRight whatever hasM is.
     */
    override fun getTranslateDirectionWhenUILock(): SwipeDirection = when (when (AppUtil.lockedOrientation) {
            1                       -> 0
            2                       -> 1
            else                    -> AppUtil.physicalRotation
        }) {
            0                          -> if (!CameraConfig.hasM) SwipeDirection.ToRight else SwipeDirection.ToLeft
            1                          -> SwipeDirection.ToRight
            2                          -> if (!CameraConfig.hasM) SwipeDirection.ToRight else SwipeDirection.ToLeft
            3                          -> SwipeDirection.ToLeft
            else                       -> SwipeDirection.ToRight
        }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    init {
        // Average clears the image here, matching refreshVisibility.
        cameraPhotoViewModel.meteringMode.opaque(cameraContext.activity, "mode") {

            when(it){
                MeteringMode.Average -> {
                    imageView.setImageResource(0)

                }
                MeteringMode.Spot -> {
                    imageView.setImageResource(R.drawable.icon_testlight_spot)
                }
                MeteringMode.Multi -> {
                    imageView.setImageResource(R.drawable.icon_testlight_multisegment)
                }
            }
        }
    }

    override fun prepare() {
        ViewUtils.updateConstraints(this, true, ConstraintLayoutBlock(18))
    }

    override fun release() {
        refreshVisibility()
        prepare()
    }

    override fun refreshVisibility() {
        updateVisibility()
        // A null value or any other mode maps to 0, and setImageResource(0) clears the image.
        val mode = cameraPhotoViewModel.meteringMode.value as MeteringMode?
        val resId = when (mode) {
            MeteringMode.Average -> 0
            MeteringMode.Spot    -> R.drawable.icon_testlight_spot
            MeteringMode.Multi   -> R.drawable.icon_testlight_multisegment
            else                 -> 0
        }
        imageView.setImageResource(resId)
    }
}
