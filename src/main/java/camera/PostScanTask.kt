package camera

import kotlinx.coroutines.CoroutineScope

/**
 * Work launched on the main scope once the camera scan is done. Kind 2 tells the views the scan
 * finished (Camera_CameraInfoScanFinished).
 */
class PostScanTask(val kind: Int, val arg: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            else -> CameraInfoScanNotifier.run()
        }
    }
}
