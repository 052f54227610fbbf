/*
 * Handles each image that arrives on the reader. If a flash capture is in progress, it resets the
 * capture state and turns the preview flash off. It does this by setting FLASH_MODE_OFF and
 * re-issuing the repeating request. It then hands the reader to the controller's worker handler.
 */
package camera

import android.hardware.camera2.CaptureRequest
import android.media.ImageReader
import app.util4.AppUtil
import com.jeremyliao.liveeventbus.LiveEventBus

class FlashImageListener(val controller: CameraController2) : ImageReader.OnImageAvailableListener {
    override fun onImageAvailable(reader: ImageReader?) {
        AppUtil.logInfo("CameraController2", "onImageAvailableListenerForTakePhoto start... stateForFlashTakePhoto=" + controller.captureFlowState + " " + AppUtil.describeOrientation())

        // Only the first image after a flash capture resets the state. Later images skip this
        // block because the state is now Idle.
        if(controller.captureFlowState == CaptureFlowState.Take) {
            controller.captureFlowState = CaptureFlowState.Idle

            if(!controller.isFrontCamera) {
                LiveEventBus.get<Any?>("Camera_Flash_FrontFlashOff").post(null)
            }

            controller.previewRequestBuilder?.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF)
            AppUtil.logInfo("CameraController2", "onImageAvailableListenerForTakePhoto 获取到照片，且闪光灯拍照，将闪光灯关闭")
            // The repeating request is re-issued so that the preview picks up FLASH_MODE_OFF set
            // on the builder above.
            controller.setCameraRepeatingRequest2()
        }

        // The reader is posted to the worker thread whatever the capture state.
        controller.workerHandler.post(androidx.appcompat.app.n0_2(8, controller, reader))
    }
}
