/*
 * Runs once per time-lapse tick with the shot count. It logs, posts a shot event and a
 * border-flash request, may vibrate, and increments the controller's lastRequestId. When count
 * reaches maxShots, it posts CameraPreviewRunnable with code 5 onto the preview's queue.
 */
package app.camera.ui

import app.text.StringUtils
import app.util4.AppUtil
import app.util4.ClickType
import camera.CameraController2
import camera.CameraSession
import com.jeremyliao.liveeventbus.LiveEventBus
import com.valmevik.camera.camera.view.CameraPreviewView

/**
 * 延时摄影每次计时回调：记录日志、触发拍摄与闪框，达到最大张数后停止
 */
class TimeLapseTick (
    val preview: CameraPreviewView,
    timeLapseState: CameraController2,
    val maxShots: Int
)
    : Function1<Int, Unit> {

    val timeLapseState: CameraSession = timeLapseState

    override fun invoke(count: Int) : Unit {
        // 延时摄影的拍摄逻辑
        AppUtil.logInfo(preview.logTag, "TimeLapse, onTick $count")

        LiveEventBus.get<Any>("Camera_TimeLapseShot").post(null)

        // 延时摄影的拍摄闪烁
        LiveEventBus.get<Boolean>("Camera_RequestFlashBorder").post(true)

        // 如果在录制视频时，不再震动
        val g = CameraController2.instance
        // Vibration is skipped only while a CameraController2 instance exists and reports that it
        // is recording.
        if (g == null || !g.isRecording()) {
            AppUtil.vibrate(preview, ClickType.tick)
        }

        (timeLapseState as CameraController2).lastRequestId++

        // 拍摄到达最大数量时停止延时摄影
        if (count >= maxShots) {
            // Every tick whose count is at least maxShots posts code 5 again. For example, with
            // maxShots 10, ticks 10, 11 and so on each post it.
            val msg = StringUtils.appendIntAndText(count, "TimeLapse, 拍摄到达最大数量 ", "，停止延时摄影拍摄")
            AppUtil.logInfo(preview.logTag, msg)

            preview.post(CameraPreviewRunnable(preview, 5))
        }
    }
}
