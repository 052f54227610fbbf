package capture

import android.graphics.PointF
import com.valmevik.camera.edit.view.splittone.SplitToneColorPieView
import com.valmevik.camera.edit.view.splittone.SplitTonePageView

/**
 * The split-tone page's long press: posted 300 ms after a DOWN inside a colour pie but off its
 * control point (and removed on a move or UP); when it runs, the pressed pie's control point
 * jumps to where the finger went down.
 */
class CaptureModeType(val page: SplitTonePageView) : Runnable {
    var downPoint: PointF = PointF()
    var target: SplitToneColorPieView? = null

    override fun run() {
        target?.setControlPointByTouchPoint(downPoint)
    }
}
