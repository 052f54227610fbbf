/*
 * Reads the depth bitmap's red channel at a relative point, stores it as the aperture filter's
 * strength and, when the adjust state reports a change, waits 500 ms on the main dispatcher before
 * rerunning the activity's preview. If there is no depth bitmap, invoke returns early and leaves
 * the strength untouched.
 */
package app.photoedit

import android.graphics.Color
import com.bumptech.glide.c_2
import com.google.android.gms.internal.play_billing.q1_2
import com.valmevik.camera.edit.activity.PhotoEditActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * PhotoEditActivity 中 setApertureFocus 的协程：取深度图在指定位置的深度值作为光圈对焦强度；
 *
 * @param posX 横向相对坐标，值域 0 ~ 1f;
 * @param posY 纵向相对坐标，值域 0 ~ 1f;
 */
class ApertureFocusCoroutine (
    private val activity: PhotoEditActivity,
    private val posX: Float,
    private val posY: Float
) {

    /**
     * 程序在 Coroutine 环境中，因此为 suspend Function;
     */
    suspend operator fun invoke() {
        val depthBitmap = activity.filterManager.aiAdjustInfo.apertureFilter.resultBitmap
        if (depthBitmap == null) {
            c_2.a_4.C(6, "${PhotoEditActivity.TAG} - setApertureFocus, but depthBitmap == null")
            return
        }

        // Relative coordinates are scaled by size minus one so that 1f reaches the last pixel; for
        // example, posX 0.5 on a 101-pixel-wide bitmap gives column 50.
        val d_w = q1_2.f((posX * (depthBitmap.width - 1)).toInt(), 0, depthBitmap.width - 1)
        val d_h = q1_2.f((posY * (depthBitmap.height - 1)).toInt(), 0, depthBitmap.height - 1)
        val deep =
            Color.red(depthBitmap.getPixel(d_w, d_h)).toFloat() / 255f

        c_2.a_4.C(3, "${PhotoEditActivity.TAG} - setApertureFocus, pos[$posX, $posY] deep value is $deep")
        activity.filterManager.aiAdjustInfo.apertureFilter.strength = deep

        // The strength above is stored every time, but the preview is redrawn only when the adjust
        // state says something changed.
        if (activity.filterManager.aiAdjustInfo.adjustState.isChanged) {
            withContext(Dispatchers.Main) {
                delay(500)
                activity.doPreviewProcess(null)
            }
        }
    }
}
