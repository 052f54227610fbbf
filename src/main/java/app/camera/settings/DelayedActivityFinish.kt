/*
 * Suspends for 100 ms without blocking the thread, then finishes the view's host only when its
 * context is a SingleChoiceConfigActivity.
 */
package app.camera.settings

import android.view.View
import com.valmevik.camera.setting.SingleChoiceConfigActivity
import kotlinx.coroutines.delay

class DelayedActivityFinish(
    val view: View
) {

    suspend fun finishIfSingleChoice() {
        delay(100)
        val view = view
        val context = view.context
        if (context is SingleChoiceConfigActivity) {
            context.finish()
        }
    }
}
