/*
 * Deferred action whose branch is fixed by kind, which only the constructors set: 0 pairs with a
 * CameraContainerView and 1 with a CropHorizontalScrollView. Kind 0 animates the container's
 * translationY from startY back to 0 over 300 ms, with three CameraAnimationCallback instances
 * attached through one AnimatorCallbacks listener. Any other kind passes startY and the view to
 * CropHorizontalScrollView.applyScrollOffset.
 */
package app.camera.ui

import android.animation.ObjectAnimator
import android.widget.FrameLayout
import app.animation.AnimatorCallbacks
import com.valmevik.camera.camera.view.CameraContainerView
import com.valmevik.camera.edit.view.CropHorizontalScrollView

/**
 * 延后执行：容器从 startY 平移回原位，或交给横向裁剪滚动视图处理
 */
class AnimationRunnable private constructor(val view: FrameLayout, val startY: Float, val kind: Int) : Runnable {
    constructor(startY: Float, container: CropHorizontalScrollView) : this(container, startY, 1)
    constructor(container: CameraContainerView, startY: Float) : this(container, startY, 0)

    override fun run() {
        when(kind) {
            0-> {
                run {
                    // The cast cannot fail here because kind 0 comes only from the constructor
                    // that takes a CameraContainerView.
                    val start = view as CameraContainerView

                    val animator = ObjectAnimator.ofFloat(
                        view,
                        "translationY",
                        startY, 0f
                    )

                    // All three callbacks wrap the same container and differ only in their index:
                    // 0, 1 or 2.
                    val valueAnimatorStart = CameraAnimationCallback(start, 0)
                    val cameraPreviewStatus = CameraAnimationCallback(start, 1)
                    val cameraPreviewVisibility =
                        CameraAnimationCallback(start, 2)

                    animator.addListener(
                        AnimatorCallbacks(
                            valueAnimatorStart,
                            cameraPreviewStatus,
                            cameraPreviewVisibility
                        )
                    )
                    animator.duration = 300L
                    animator.start()
                }
            }
            else -> {
                CropHorizontalScrollView.applyScrollOffset(startY, view as CropHorizontalScrollView)
            }
        }
    }
}
