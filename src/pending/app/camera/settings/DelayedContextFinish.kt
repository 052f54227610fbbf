package app.camera.settings

import android.app.Activity
import kotlinx.coroutines.delay

class DelayedContextFinish(
    val host: SwipeUpDownAdapter
) {

    /**
     * After 100 ms, finishes the adapter's context only when it is an Activity.
     */
    suspend fun finishIfActivity() {
        delay(100)
        val host = host
        val context = host.context
        if (context is Activity) {
            context.finish()
        }
    }
}
