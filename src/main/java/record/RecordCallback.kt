package record

import android.os.Environment
import android.util.Size
import app.encoder.RecordStateListener
import app.image.MediaSaveHelper
import camera.CameraController2
import camera.CaptureMode
import camera.ControllerTask
import camera.MediaScanListener
import com.bumptech.glide.c_2
import com.jeremyliao.liveeventbus.LiveEventBus
import store.AlbumSaver
import java.io.File

/**
 * The controller's listener on one recording. When encoding starts the preview is
 * marked encoding (ControllerTask mode 1), and
 * Camera_RecordVideo_Start is posted. When the file is closed the controller forgets the writer,
 * the temp mp4 is copied into the album (DCIM/Valmevik) and removed, the album is told to refresh, and Camera_RecordVideo_End is
 * posted (with Camera_TimeLapseEnd for a time-lapse).
 */
class RecordCallback : RecordStateListener {
    var scene: CaptureMode = CaptureMode.Normal
    var controller: CameraController2? = null
    var size: Size? = null
    var fileName: String = ""

    override fun onRecordStarted(startTimeUs: Long) {
        val controller = controller ?: return
        val startTime = System.currentTimeMillis()
        controller.surfaceView.post(ControllerTask(controller, startTime, 1))
        LiveEventBus.get<Any?>("Camera_RecordVideo_Start").post(Unit)
    }

    override fun onRecordFinished(filePath: String, success: Boolean) {
        val controller = controller
        controller?.videoRecorder = null
        c_2.a_4.C(4, "CameraController2 - toggleRecordVideo 录制结束 success: $success file: $filePath size: $size scene: $scene")
        val file = File(filePath)
        if (success && file.exists()) {
            val relativePath = Environment.DIRECTORY_DCIM + File.separator + MediaSaveHelper.albumName
            val uri = AlbumSaver.save(MediaSaveHelper.albumName, fileName, file, relativePath)
            c_2.a_4.C(4, "CameraController2 - toggleRecordVideo 已保存到相册 uri: $uri")
            file.delete()
            if (controller != null) {
                MediaScanListener(System.currentTimeMillis(), controller).onScanCompleted(filePath, uri)
            }
        } else if (file.exists()) {
            file.delete()
        }
        LiveEventBus.get<Any?>("Camera_RecordVideo_End").post(System.currentTimeMillis())
        if (scene == CaptureMode.TimeLapse) {
            LiveEventBus.get<Any?>("Camera_TimeLapseEnd").post(null)
        }
    }
}
