/*
 * Wraps the given coordinates in a PointF and passes it to the activity's showFocusViewAtPoint,
 * without converting or checking their range.
 */
package app.photoedit

import android.graphics.PointF
import com.valmevik.camera.edit.activity.PhotoEditActivity

/**
 * 在 PhotoEditActivity 中于指定位置显示对焦框的协程；
 */
class FocusPointCoroutine (
    private val activity: PhotoEditActivity,
    private val posX: Float,
    private val posY: Float
) {

    /**
     * function showFocusViewAtPoint();
     */
    operator fun invoke() {
        val point = PointF(posX, posY)
        activity.showFocusViewAtPoint(point)
    }
}
