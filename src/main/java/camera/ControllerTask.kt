/*
 * Runnable carrying a timestamp. Mode 0 publishes the timestamp as the view model's take-photo
 * event. Any other mode logs it, marks the preview surface as encoding and stores the timestamp as
 * its last frame time.
 */
package camera

import com.bumptech.glide.c_2

class ControllerTask(
    val controller: CameraController2,
    val timestamp: Long,
    val mode: Int
) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                controller.viewModel.takePhotoEvent.setValue(timestamp)
            }
            else -> {
                c_2.b()
                c_2.a_4.C(3, "CameraController2 - onEncodeStarted pst=$timestamp")
                val glview = controller.surfaceView
                glview.encoding = true
                glview.lastFrameTime = timestamp
            }
        }
    }
}
