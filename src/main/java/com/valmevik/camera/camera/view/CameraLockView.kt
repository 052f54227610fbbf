/*
 * Shows a lock icon that switches between lock and unlock images. Clicks go to CameraClickListener
 * kind 28, and time-lapse start and end events go to LockEventObserver kinds 0 and 1. resetLock
 * both shows the unlock icon and writes the unlocked state to the view model.
 */
package com.valmevik.camera.camera.view

import com.brabemex.lib_base.view.base.BaseImageView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.valmevik.camera.R

import android.content.Context
import android.util.AttributeSet
import android.view.View

import lorsanor.CameraClickListener
import app.camera.layout.ConstraintLayoutBlock
import app.camera.ui.CameraLifecycle
import cameraui.LockEventObserver
import app.camera.ui.SwipeDirection

import app.util4.DisplayHelper

import app.viewutil.ViewUtils

import binding.viewFlowLatest

class CameraLockView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : BaseCameraUI(context, attrs, defStyleAttr), CameraLifecycle {

    private val ivLockView: BaseImageView by viewFlowLatest(R.id.iv_lock_view, this)

    init {
        View.inflate(context, R.layout.camera_lock_view, this)
        ivLockView.setOnClickListener(CameraClickListener(28, this))
        // Both observers are bound to the activity's lifecycle, so they stop receiving events once
        // it is destroyed.
        LiveEventBus.get<Any>("Camera_TimeLapseStart").observe(cameraContext.activity, LockEventObserver(this, 0))
        LiveEventBus.get<Any>("Camera_TimeLapseEnd").observe(cameraContext.activity, LockEventObserver(this, 1))
    }

    override fun prepare() {
        ViewUtils.updateConstraints(this, true, ConstraintLayoutBlock(17))
    }

    /**
     * Recomputes visibility, then reapplies the same constraints as prepare.
     */
    override fun release() {
        refreshVisibility()
        prepare()
    }

    fun updateLockIcon(lock: Boolean) {
        if (lock) {
            ivLockView.setImageResource(R.drawable.icon_lock)
        } else {
            ivLockView.setImageResource(R.drawable.icon_unlock)
        }
    }

    override fun getTranslateDirectionWhenUILock(): SwipeDirection =
        SwipeDirection.None

    /** The preview's names: lock shows the lock icon for [locked], unlock is [resetLock]. */
    fun lock(locked: Boolean) = updateLockIcon(locked)

    /**
     * Unlike lock(false), which only swaps the icon, this also publishes the unlocked state.
     */
    fun unlock() = resetLock()

    fun resetLock() {
        updateLockIcon(false)
        // The pair carries false and the screen height in pixels as a Float.
        cameraPhotoViewModel.lockState.value = Pair(false, DisplayHelper.getDisplayMetrics2().heightPixels.toFloat())
    }
}
