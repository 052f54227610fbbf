/*
 * Hosts a CameraPopView inside a full-size frame and forwards margin, anchor and recycler access
 * to that inner view. Tapping the frame's background closes the pop. toggle is the entry point for
 * showing and hiding. Hiding clears both this view and the pop. Showing either snaps a running
 * animation to full height, or starts the pop at zero height and animates it in.
 */
package com.valmevik.camera.camera.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import binding.bindView
import com.bumptech.glide.c_2
import com.valmevik.camera.R

/**
 * 相机标杆容器
 */
open class CameraBasePopView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val rootViewRef by bindView<FrameLayout>(R.id.fl_pop_view_content, this)

    private val cameraPopViewRef by bindView<CameraPopView>(R.id.camera_pop, this)

    var estimateHeight = 0

    init {
        inflate(context, R.layout.camera_layout_base_pop_view, this)

        // 点击背景关闭弹窗
        rootViewRef.setOnClickListener {
            hide()
        }
    }

    /**
     * 设置 top
     */
    open fun setLeftAndRightTopMargin(margin: Int) {
        cameraPopViewRef.setLeftAndRightTopMargin(margin)
    }

    /**
     * 更新弹窗锚点并重新布局
     */
    fun updateAnchor(anchorX: Float, anchorY: Float, normalizationRation: Int, position: Int) = with(cameraPopViewRef) {
        this.anchorX = anchorX
        this.anchorY = anchorY

        c_2.a_4.C(3, "$logTag - anchor: $anchorX, $anchorY")
        this.menuRotation = normalizationRation
        this.position = position

        // Anchor, rotation and position are all set before a single layout request, so the pop is
        // laid out once with every new value.
        requestLayout()
    }

    fun hide() {
        isVisible = false
        cameraPopViewRef.isVisible = false
    }

    fun toggle() {
        if (isVisible) {
            hide()
        } else {
            isVisible = true
            with(cameraPopViewRef) {
                // If a show animation is still running, it is cancelled and the pop is forced to
                // full height instead of restarting from zero.
                if (animatorSet?.isRunning == true) {
                    animatorSet?.cancel()
                    isVisible = true
                    scaleY = 1f
                } else {
                    isVisible = true
                    // The pop starts collapsed at scaleY 0. The animation is posted so that it
                    // begins only after the pop has been laid out with its new visibility.
                    scaleY = 0f
                    post {
                        showWithAnimation()
                    }
                }
            }
        }
    }

    open val recycler: RecyclerView get() = cameraPopViewRef.recycler
}
