/*
 * A camera overlay that inflates camera_upgrade_view into itself and positions itself through the
 * shared updateLayoutParams helper. prepare and release apply the same layout update,
 * refreshVisibility does nothing, and under a UI lock it reports an upward slide.
 */
package com.valmevik.camera.camera.view

import android.content.Context
import android.util.AttributeSet
import binding.bindView
import com.brabemex.lib_base.view.base.BaseImageView
import com.valmevik.camera.R
import app.camera.layout2.CameraLayoutFunction
import app.camera.ui.CameraLifecycle
import app.camera.ui.SwipeDirection
import viewutil.updateLayoutParams

class CameraUpgradeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseCameraUI(context, attrs, defStyleAttr), CameraLifecycle {

    /**
     * Delegated to bindView with the filterButton id and this view as the root in which that id is
     * looked up.
     */
    private val ivFilter: BaseImageView by bindView(com.valmevik.camera.R.id.filterButton, this)

    init {
        inflate(context, R.layout.camera_upgrade_view, this)
    }

    override fun prepare() {

        // The true flag and a CameraLayoutFunction built around this view go to
        // updateLayoutParams, and release reruns this same step.
        updateLayoutParams(true, CameraLayoutFunction(18, this))
    }

    override fun release() {
        prepare()
    }

    override fun refreshVisibility() {}
    override fun getTranslateDirectionWhenUILock(): SwipeDirection {
        return SwipeDirection.ToUp
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        measureChildren()
    }
}
