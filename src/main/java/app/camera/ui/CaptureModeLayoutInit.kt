/*
 * Applied to a layout params object, it sets a capture-mode button's size to 52 by 20 dp, each
 * scaled by the view's scaleRatio and truncated to Int. Modes 0 and 1 set only the size. Every
 * other mode also sets an end margin of 10 dp, scaled the same way.
 */
package app.camera.ui

import androidx.constraintlayout.widget.f_2
import app.camera.layout2.DensityUtil
import com.valmevik.camera.camera.view.CameraCaptureModeView

/**
 * 按缩放比例设置拍摄模式按钮的宽高，模式 2 及以上另设结束边距
 */
class CaptureModeLayoutInit(
    val captureModeView: CameraCaptureModeView,
    val layoutMode : Int
) : Function1<f_2, Unit> {

    override fun invoke(params: f_2) : Unit {
        when(layoutMode) {
            0-> {
                // The fraction is dropped after scaling. For example, if dpToPx(52) gives 156 and
                // scaleRatio is 1.5, the width becomes 234.
                params.width = (captureModeView.scaleRatio * DensityUtil.dpToPx(52)).toInt()
                params.height = (captureModeView.scaleRatio * DensityUtil.dpToPx(20)).toInt()
            }
            1 -> {
                params.width = (captureModeView.scaleRatio * DensityUtil.dpToPx(52)).toInt()
                params.height = (captureModeView.scaleRatio * DensityUtil.dpToPx(20)).toInt()
            }
            else -> {
                params.width = (captureModeView.scaleRatio * DensityUtil.dpToPx(52)).toInt()
                params.height = (captureModeView.scaleRatio * DensityUtil.dpToPx(20)).toInt()
                params.marginEnd = (captureModeView.scaleRatio * DensityUtil.dpToPx(10)).toInt()
            }

        }

    }
}
