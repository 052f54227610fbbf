package photo.adjust

import camera.CameraControl
import helper.MeteringHelper

/** Camera adjustments the focus views trigger. */
object AdjustUtil {
    /**
     * Meters exposure at the focus point (fractions of the preview, 0..1), as a tap does after it
     * triggers focus there.
     */
    @JvmStatic
    fun setFocusPoint(control: CameraControl, x: Float, y: Float) = MeteringHelper.meterAt(control, x, y)
}
