/*
 * Announces that the camera info scan has finished by posting null to a LiveEventBus channel.
 */
package camera

import com.jeremyliao.liveeventbus.LiveEventBus

object CameraInfoScanNotifier {
    suspend fun run() {
        LiveEventBus.get<Unit>("Camera_CameraInfoScanFinished").post(null)
    }
}
