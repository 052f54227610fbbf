/*
 * Image button for the signature feature. Its tint shows whether the signature mode is closed,
 * white when closed and yellow otherwise. Construction inflates the layout, sends clicks through
 * ClickDispatcher(2, this) and registers four bus observers tied to cameraContext.lifecycleOwner.
 * These cover the watermark setting, time-lapse start, time-lapse end and the signature setting,
 * and all share SignatureButtonObserver with codes 0 to 3. Visibility and tint are then applied
 * once, so the button matches the config before any event arrives. When the UI locks, the slide
 * direction comes from the orientation lock, the rotation and the handedness setting.
 */
package com.valmevik.camera.camera.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.Surface
import androidx.core.view.isVisible
import binding.viewFlowLatest
import app.camera.layout2.CameraLayoutFunction
import app.camera.ui.CameraLifecycle
import app.camera.ui.ClickDispatcher
import app.camera.ui.SignatureButtonObserver
import app.camera.ui.SwipeDirection
import com.brabemex.lib_base.view.base.BaseImageView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.valmevik.camera.R
import com.valmevik.lib_base.R as BaseR
import app.exif.CameraConfig
import app.exif.SignatureMode
import app.util4.AppUtil
import viewutil.getColor2
import viewutil.updateLayoutParams

class CameraSignatureButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : BaseCameraUI(context, attrs, defStyle), CameraLifecycle {

    private val ivView: BaseImageView by viewFlowLatest(R.id.iv_view, this)

    init {
        inflate(context, R.layout.camera_signature_layout, this)

        ivView.setOnClickListener(ClickDispatcher(2, this))

        LiveEventBus.get<Any>("SETTING_WATERMARK").observe(
            cameraContext.lifecycleOwner,
            SignatureButtonObserver(this, 0)
        )

        LiveEventBus.get<Any>("Camera_TimeLapseStart").observe(
            cameraContext.lifecycleOwner,
            SignatureButtonObserver(this, 1)
        )

        LiveEventBus.get<Any>("Camera_TimeLapseEnd").observe(
            cameraContext.lifecycleOwner,
            SignatureButtonObserver(this, 2)
        )

        LiveEventBus.get<Any>("SETTING_SIGNATURE").observe(
            cameraContext.lifecycleOwner,
            SignatureButtonObserver(this, 3)
        )

        // Initial sync with the config, because the observers only react to later events.
        refreshVisibility()

        updateTint()
    }

    override fun prepare() {
        updateLayoutParams(isVisible = false, viewSwipeUiState = CameraLayoutFunction(14, this))
    }

    override fun refreshVisibility() {
        // When the signature is disabled, the button stays hidden whatever updateVisibility would
        // decide.
        if (CameraConfig.isSignatureEnabled) {
            updateVisibility()
        } else {
            isVisible = false
        }
    }

    fun updateTint() {
        // Only SignatureMode.Closed gives white. Every other mode gives yellow_ffd600.
        if (CameraConfig.signatureMode == SignatureMode.Closed) {
            ivView.imageTintList = ColorStateList.valueOf(BaseR.color.white.getColor2())
        } else {
            ivView.imageTintList = ColorStateList.valueOf(BaseR.color.yellow_ffd600.getColor2())
        }
    }

    override fun getTranslateDirectionWhenUILock(): SwipeDirection {
        // A locked orientation overrides the sensor rotation
        val rotation = when (AppUtil.userOrientationLock) {
            1 -> Surface.ROTATION_0
            2 -> Surface.ROTATION_90
            else -> AppUtil.physicalRotation
        }
        // At 90 the button slides left, and at 270 it slides right. Upright or upside down, it
        // goes right with the left-hand layout and left without. Unknown values go left.
        return when (rotation) {
            // With lock 2, this branch always wins, so the button slides left whatever the sensor
            // reports.
            Surface.ROTATION_90 -> SwipeDirection.ToLeft
            Surface.ROTATION_270 -> SwipeDirection.ToRight
            Surface.ROTATION_0, Surface.ROTATION_180 -> {
                if (CameraConfig.isLeftHandLayout) SwipeDirection.ToRight else SwipeDirection.ToLeft
            }
            else -> SwipeDirection.ToLeft
        }
    }

    override fun release() {
        refreshVisibility()
        prepare()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        measureChildren()
    }

}
