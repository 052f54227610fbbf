package app.callbacks

import android.window.OnBackInvokedCallback
import androidx.appcompat.app.g0_2

// Routes a back-invoked event to the target selected by kind.
class BackInvokeDispatcher(val kind: Int, val target: Any?) : OnBackInvokedCallback {
    override fun onBackInvoked() {
        // Any kind other than 0 to 2 is treated as a Runnable. A mismatched target throws
        // ClassCastException.
        when (kind) {
            0 -> (target as BackHandler).handleBackInvoked()
            1 -> (target as Function0<Unit>).invoke()
            2 -> (target as g0_2).Z()
            else -> (target as Runnable).run()
        }
    }
}
