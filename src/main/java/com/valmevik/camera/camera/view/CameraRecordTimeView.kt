/*
 * Displays the elapsed recording time as HH:MM:SS text and hides itself in photo capture mode.
 * Construction inflates the layout, resets the text to zero and registers observers tied to
 * cameraContext.lifecycleOwner. One observer follows capture-mode changes, and the others follow
 * the record start and record end bus events, each getting this view and a code. refreshVisibility
 * reads the capture mode from the current camera device. release runs refreshVisibility and then
 * prepare.
 */
package com.valmevik.camera.camera.view

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.core.view.isVisible
import camera.CameraController2
import app.camera.layout2.CameraLayoutFunction
import app.camera.ui.CameraLifecycle
import app.camera.ui.FunctionObserver
import app.camera.ui.RecordTimeObserver
import app.camera.ui.SwipeDirection
import app.camera.CaptureType
import com.jeremyliao.liveeventbus.LiveEventBus
import com.valmevik.camera.R
import app.camera.layout.ConstraintLayoutBlock
import viewutil.updateLayoutParams

class CameraRecordTimeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : BaseCameraUI(context, attrs, defStyle), CameraLifecycle {

    /**
     * Assigned in init right after inflation. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var timeText: TextView

    init {
        inflate(context, R.layout.camera_record_time_view, this)
        timeText = findViewById(R.id.timeText)

        timeText.text = "00:00:00"

        val layoutFunction = CameraLayoutFunction(12, this)
        cameraPhotoViewModel.captureModeEvent.observe(cameraContext.lifecycleOwner, FunctionObserver(layoutFunction, 7, false))

        LiveEventBus.get<Any>("Camera_RecordVideo_Start").observe(cameraContext.lifecycleOwner, RecordTimeObserver(this, 0))


        LiveEventBus.get<Any>("Camera_RecordVideo_End").observe(cameraContext.lifecycleOwner, RecordTimeObserver(this, 1))
    }

    override fun prepare() {
        updateLayoutParams(isVisible = true, viewSwipeUiState = ConstraintLayoutBlock(27))
    }

    override fun refreshVisibility() {
        // A null device or null settings returns early and leaves visibility as it is. A non-null
        // device of another type makes the cast throw ClassCastException.
        val captureMode = (cameraPhotoViewModel.cameraDevice as CameraController2?)?.settings?.captureMode ?: return

        //如果是拍照 那么 设置隐藏
        isVisible = if (captureMode == CaptureType.Photo) {
            false
        } else {
            true
        }
    }

    override fun getTranslateDirectionWhenUILock(): SwipeDirection {
        return SwipeDirection.None
    }

    /**
     * Duration is in milliseconds and integer division drops fractions. For example, 3,725,000
     * gives hours 1, minutes 62 - 60 = 2 and seconds 3725 - 3600 - 120 = 5, which shows as
     * "01:02:05". Hours have no upper cap, and %02d only sets a minimum width.
     */
    fun setDuration(duration: Long) {
        val hours = duration / 1000 / 60 / 60
        val minutes = (duration / 1000 / 60) - hours * 60
        val seconds = (duration / 1000) - hours * 60 * 60 - minutes * 60
        val t = String.format("%02d:%02d:%02d", hours, minutes, seconds)
        timeText.text = t
    }

    override fun release() {
        // Visibility is recomputed from the capture mode before the layout params are applied
        // again.
        refreshVisibility()
        prepare()
    }

}
