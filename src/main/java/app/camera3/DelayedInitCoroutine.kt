/*
 * Waits 150 ms, rebuilds the filter list in FilterStorageManager, starts thumbnail regeneration in
 * the background and reloads the LUT list. It then posts LOCAL_CHANGE on the main thread and
 * finishes the hosting Activity.
 */
package app.camera3

import android.app.Activity
import android.view.View
import app.filter2.FilterStorageManager
import app.filter2.FilterThumbUpdater
import camera.CameraFilterManager
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DelayedInitCoroutine(private val view: View) {
    suspend fun run() {
        delay(150)

        FilterStorageManager.registerBuiltinFilters()
        FilterStorageManager.loadImportedFilters()
        FilterStorageManager.assignSortOrder()
        FilterStorageManager.logAllFilters()

        // The thumbnail update is launched in GlobalScope and not awaited, so run continues, and
        // the Activity may finish, while thumbnails are still updating.
        GlobalScope.launch(
            Dispatchers.IO,
            CoroutineStart.DEFAULT,
            { FilterThumbUpdater(this).update() }
        )

        CameraFilterManager.refreshLutList()

        // UI update on main
        withContext(Dispatchers.Main) {
            // The cast below throws ClassCastException when the view's context is not an Activity.
            LiveEventBus.get<Any?>("LOCAL_CHANGE").post(null)
            (view.context as Activity).finish()
        }
    }
}
