/*
 * Runs one deferred change picked in the camera tools popup. Type 0 applies a video frame rate,
 * gated by pro membership; other types pass the value to the popup's resolution selector. The
 * popup view supplies the view model and the context.
 */
package app.camera.ui

import app.util4.AppUtil
import camera.CameraController2
import camera.CameraEvent
import com.brabemex.lib_base.data.LoginContent
import com.valmevik.camera.camera.view.CameraPopToolsView

/**
 * Deferred action of the camera tools popup: [type] 0 applies a video frame rate, any other value selects a resolution level.
 */
class CameraToolsTask(
    val popToolsView: CameraPopToolsView,
    val value: Int,
    val type: Int
) : Runnable {
    override fun run() {
        when (type) {
            0 -> {
                val viewModel = popToolsView.viewModel
                viewModel.currentIndex = 0
                val userInfo = AppUtil.userInfo
                // Pro only with a LoginContent whose role name is exactly "pro" and whose
                // membership is not expired; a missing user or content leaves it false.
                var isPro = false
                if (userInfo != null) {
                    val loginContent = userInfo.secondary as LoginContent?
                    if (loginContent != null) {
                        val roleName = loginContent.membership_role_name
                        if (roleName != null && roleName == "pro" && loginContent.isProNotExpired()) {
                            isPro = true
                        }
                    }
                }
                val fps = value
                // The index starts at 0. A non-pro request above 49 fps instead calls the library
                // with the popup context and stores the fps as the index; otherwise the rate goes
                // to the camera, if one is attached.
                if (!isPro && fps > 49) {
                    com.google.android.gms.internal.play_billing.j_2.q(popToolsView.context)
                    viewModel.currentIndex = fps
                } else {
                    val cameraDevice = viewModel.cameraDevice
                    if (cameraDevice != null) {
                        (cameraDevice as CameraController2).setFPS(fps, camera.FpsCommand.SetVideoFPS)
                    }
                }
            }
            else -> {
                CameraPopToolsView.selectResolutionLevel(popToolsView, value)
            }
        }
    }
}
