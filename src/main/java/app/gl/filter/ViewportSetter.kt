/*
 * Sets the GL viewport so a frame with the aspect of owner.tempTextureSize sits centred in its
 * target. Type 0 targets owner.displaySize and takes its orientation from the texture. Any other
 * type targets owner.delegate.getSize() and takes its orientation from the canvas. The fitted size
 * is centred by halving the leftover width and height with integer division.
 */
package app.gl.filter

import android.opengl.GLES20
import app.util7.fitToRatioKeepOrientation
import app.util7.getLongShortRatio
import app.util7.swapDimensions
import app.util7.toLandscape
import app.util7.toPortrait
import com.bumptech.glide.c_2

class ViewportSetter(val owner: GLDrawer,val rotation:Int,val type:Int) : () -> Unit {
    override fun invoke() {
        when(type){
            // 绘制到屏幕
            0 ->{
                val tex = owner.tempTextureSize
                val viewSize = owner.displaySize
                val paddedViewPort =
                    viewSize.fitToRatioKeepOrientation(getLongShortRatio(tex))
                val showSize = if (tex.width > tex.height)paddedViewPort.toLandscape() else paddedViewPort.toPortrait()

                // 旋转为 1 或 3 时交换宽高
                val correctedSize = if(rotation == 1 || rotation == 3) showSize.swapDimensions()
                else showSize
                // Example: a 1080x1920 surface with a 1080x1440 fitted size gives x = 0 and y =
                // (1920 - 1440) / 2 = 240; an odd leftover rounds down.
                val x = (viewSize.width - correctedSize.width) / 2
                val y = (viewSize.height - correctedSize.height) / 2
                val w = correctedSize.width
                val h = correctedSize.height

                // The message is built and passed on only when x, y, w or h differ from the values
                // stored on owner by the last call (frameIndex, inputWidth, inputHeight,
                // outputFrameCount). Those values are then overwritten.
                if(x != owner.frameIndex || y != owner.inputWidth || w != owner.inputHeight || h != owner.outputFrameCount) {
                    val msg =
                        "setDrawToScreenViewPort, x=$x y=$y w=$w h=$h tex=${tex} surfaceSize=$viewSize" +
                                " outerSize=$correctedSize"
                    c_2.a_4.C(3, "${owner.tag} - $msg")
                }
                owner.frameIndex = x
                owner.inputWidth = y
                owner.inputHeight = w
                owner.outputFrameCount = h
                GLES20.glViewport(x, y, w, h)
            }
            // 编码输出
            else ->{
                val tex = owner.tempTextureSize
                val canvasSize = owner.delegate.getSize()

                //1份按照比例设置的output rect, 它在一个端是填满的
                val paddedCanvasSize = canvasSize.fitToRatioKeepOrientation(getLongShortRatio(tex))

                //2份根据画布比例转换过的size
                val outerSize = when {
                    // A landscape or portrait canvas sets the orientation; only a square canvas
                    // uses rotation, where 1 or 3 chooses landscape.
                    canvasSize.width > canvasSize.height -> paddedCanvasSize.toLandscape()
                    canvasSize.width < canvasSize.height -> paddedCanvasSize.toPortrait()
                    else -> if (rotation == 1 || rotation == 3) {
                        paddedCanvasSize.toLandscape()
                    } else {
                        paddedCanvasSize.toPortrait()
                    }
                }

                //3份居中整个画布
                val x = (canvasSize.width - outerSize.width) / 2
                val y = (canvasSize.height - outerSize.height) / 2
                val w = outerSize.width
                val h = outerSize.height
                val msg = "setViewportForEncode, x=$x y=$y w=$w h=$h tex=${tex} surfaceSize=$canvasSize" +
                        " outerSize=$outerSize"
                // Unlike type 0, this path passes the message to c_2.a_4.C on every call.
                c_2.a_4.C(3, "${owner.tag} - $msg")
                GLES20.glViewport(x, y, w, h)

            }

        }





    }
}
