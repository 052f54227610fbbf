/*
 * Waits one second without blocking, then dismisses and clears the shared loading dialog on the
 * main dispatcher.
 */
package app.payment.google

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class DelayedDismissCoroutine {
    suspend fun delayedDismiss() {
        delay(1000)
        withContext(Dispatchers.Main) { // 切换到主线程执行 dismissPopup()
            DismissPopupCoroutine().dismissPopup()
        }
    }
}
