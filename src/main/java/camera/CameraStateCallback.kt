/*
 * Reacts to the camera device's lifecycle callbacks for CameraController2. On open, it fills the
 * controller with the device, a preview request builder and the camera characteristics, and
 * announces the open on the event bus. It then creates the capture session and the photo and
 * histogram image readers, and posts the caller's CameraAction to the worker handler. Disconnects,
 * errors and closes all mark the controller Closed. A fatal device error also schedules a
 * CameraCommandRunnable, and any failure while setting up an opened camera schedules one on the
 * surface view.
 */
package camera

import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraMetadata
import app.camera.CaptureType
import app.util7.logErrorMultiCamera
import app.util7.logInfoMultiCamera
import com.bumptech.glide.c_2
import com.jeremyliao.liveeventbus.LiveEventBus

class CameraStateCallback(
    private val controller: CameraController2,
    private val config: CameraInfo?,
    private val callback: CameraAction
) : CameraDevice.StateCallback() {

    override fun onOpened(camera: CameraDevice) {
        logInfoMultiCamera("CameraController2", "updateCamera, onOpened, 打开相机成功 ${controller.currentCamera}, 之前是 $config")
        onCameraOpened(camera, callback)
    }

    override fun onDisconnected(camera: CameraDevice) {
        c_2.b()
        c_2.a_4.C(4, "CameraController2 - CamCfg, CameraDevice.StateCallback.onDisconnected 相机断开连接")
        // 相机已经不可用了
        controller.cameraState = CameraState.Closed
    }

    override fun onError(camera: CameraDevice, error: Int) {
        val msg = "CamCfg, CameraDevice.StateCallback.onError cameraId: ${camera.id} 出错了 error: $error"
        c_2.b()
        c_2.a_4.C(4, "CameraController2 - $msg")
        // error -> CameraDevice.StateCallback.ERROR_CAMERA_DEVICE，表明 camera 设备遇到了致命的错误，这时候 camera 不能再被使用。重启应用或者重启设备，或者尝试重新打开相机，有可能解决这个问题。
        controller.cameraState = CameraState.Closed
        // Every error marks the state Closed, but only ERROR_CAMERA_DEVICE schedules a follow-up
        // command, 300 ms later on the worker handler; any other error code leaves the camera
        // closed with nothing queued.
        if (error == CameraDevice.StateCallback.ERROR_CAMERA_DEVICE) {
            val runnable = CameraCommandRunnable(controller, 9)
            controller.workerHandler.postDelayed(runnable, 300)
        }
    }

    override fun onClosed(camera: CameraDevice) {
        super.onClosed(camera)
        controller.cameraState = CameraState.Closed
        c_2.b()
        c_2.a_4.C(4, "CameraController2 - CamCfg, CameraDevice.StateCallback.onClosed, 相机关闭了")
    }

    private fun onCameraOpened(
        camera: CameraDevice,
        callback: CameraAction
    ) {
        val caller = "onCameraOpened"
        logInfoMultiCamera("CameraController2", "$caller, start")
        val cameraParam = controller.settings

        try {
            controller.apply {

                cameraState = CameraState.Opened
                cameraDevice = camera

                previewRequestBuilder = camera.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW)

                // Requires currentCamera to be set before the device opens. A null here, or a
                // missing active array size below, throws and is handled by the catch at the end.
                characteristics = CameraController2.cameraManager.getCameraCharacteristics(currentCamera!!.id)
                cameraParam.isBackCamera =
                    currentCamera!!.characteristics.get(CameraCharacteristics.LENS_FACING) == CameraMetadata.LENS_FACING_BACK
                val sensorActiveSize = characteristics!!.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE)!!
                val sensorOrientation = characteristics!!.get(CameraCharacteristics.SENSOR_ORIENTATION)
                val streamConfig = characteristics!!.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
                val outputSizes = streamConfig?.getOutputSizes(SurfaceTexture::class.java)
                logInfoMultiCamera("CameraController2", "$caller, sensorActiveSize: $sensorActiveSize sensorOrientation: $sensorOrientation outputSizes: ${outputSizes?.contentToString()}")
                // 发出事件，通知视图层相机打开了
                LiveEventBus.get<Any?>("Camera_CameraOpened").post(Unit)

                createCaptureSession(callback)

                // The FPS check runs only in video capture mode, and only after the session has
                // been requested.
                if (cameraParam.captureMode == CaptureType.Video) {
                    checkAndDowngradeFPS()
                }
                stepCreateTakePhotoImageReader@ setupTakePhotoImageReader()
                stepSetupPreviewImageReader@ setupHistogramImageReader()

                // 在这个子线程中执行回调
                workerHandler.post(CameraCallbackRunnable(this, callback, 0))
                logInfoMultiCamera("CameraController2", "$caller, 执行完毕，成功")
            }
        } catch (t: Throwable) {
            logErrorMultiCamera("CameraController2", "$caller, 出错了，error: ${t.message} ${t.stackTraceToString()}")
            logErrorMultiCamera("CameraController2", "$caller, ${t.stackTraceToString()}")
            logInfoMultiCamera("CameraController2", "$caller, 接下来准备重启相机")
            // Catching Throwable covers the !! failures above as well as camera access errors;
            // this recovery command is posted to the surface view rather than to the worker
            // handler.
            val runnable = CameraCommandRunnable(controller, 0)
            controller.surfaceView.post(runnable)
        }
    }
}
