/*
 * Closes the controller's camera device when invoked, and does nothing if there is none.
 */
package camera

import kotlinx.coroutines.CoroutineScope

class CloseCameraLambda(val controller: CameraController2) {
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        controller.cameraDevice?.close()
    }
}
