/*
 * Coroutine body that returns PopupPreviewManager.loadDeletedMedia(false); the scope argument is
 * unused.
 */
package app.camera.album

import app.preview.PopupPreviewManager
import kotlinx.coroutines.CoroutineScope

class ReturnFalseLambda {
    suspend operator fun invoke(scope: CoroutineScope): Any? {
        return PopupPreviewManager.loadDeletedMedia(false)
    }
}
