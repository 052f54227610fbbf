/*
 * A Runnable that selects the owner signature through SignatureManager and then gives a tick
 * vibration on the view. All four eventType branches run the same steps. Vibration happens when no
 * CameraController2 instance exists or when the existing one is not recording.
 */
package app.camera.ui

import camera.CameraController2
import app.filter2.SignatureManager
import app.filter2.SignatureModel
import app.util4.AppUtil
import app.util4.ClickType
import com.valmevik.camera.camera.view.CameraPopToolsView

class TickFeedbackRunnable(val owner: SignatureModel, val view: CameraPopToolsView, val eventType: Int) :
    Runnable {

    override fun run() {
        when (eventType) {
            0 -> {
                // Selection happens before the recording check, so it takes effect even when the
                // vibration is skipped.
                SignatureManager.selectSignature(owner)
                // 录像不震动
                val tick = ClickType.tick
                val controller = CameraController2.instance
                // A null instance short-circuits the check, so isRecording() is never called on
                // null and the tick plays.
                if (controller == null || !controller.isRecording()) {
                    AppUtil.vibrate(view, tick)
                }
            }

            1 -> {
                SignatureManager.selectSignature(owner)
                // 录像不震动
                val tick = ClickType.tick
                val controller = CameraController2.instance
                if (controller == null || !controller.isRecording()) {
                    AppUtil.vibrate(view, tick)
                }
            }

            2 -> {
                SignatureManager.selectSignature(owner)
                // 录像不震动
                val tick = ClickType.tick
                val controller = CameraController2.instance
                if (controller == null || !controller.isRecording()) {
                    AppUtil.vibrate(view, tick)
                }
            }

            else -> {
                SignatureManager.selectSignature(owner)
                // 录像不震动
                val tick = ClickType.tick
                val controller = CameraController2.instance
                if (controller == null || !controller.isRecording()) {
                    AppUtil.vibrate(view, tick)
                }
            }
        }
    }
}
