/*
 * Coroutine body that returns PopupPreviewManager.loadDeletedMedia(true); the scope argument is
 * unused.
 */
package app.camera.album

import app.preview.PopupPreviewManager
import kotlinx.coroutines.CoroutineScope

class ReturnTrueLambda {
    suspend operator fun invoke(scope: CoroutineScope): Any? {
        return PopupPreviewManager.loadDeletedMedia(true)
    }
}
