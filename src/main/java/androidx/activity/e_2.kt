package androidx.activity

import android.app.Activity
import android.view.View
import android.view.ViewGroup

/**
 * R8-merged lambda: what invoke()/run() does depends on id, and target is cast to the type of that
 * role. 3: hides a faded-out view (BlackCoverView), 5: removes a finished indicator from its
 * parent, 19/21: closes the page once feedback was sent or a code was redeemed.
 */
class e_2(
    @JvmField val id: Int,
    @JvmField val target: Any?,
) : () -> Unit, Runnable {

    override fun invoke() {
        when (id) {
            3 -> (target as View).visibility = View.GONE
            5 -> {
                val view = target as View
                (view.parent as? ViewGroup)?.removeView(view)
            }
            19, 21 -> (target as Activity).finish()
        }
    }

    override fun run() {
        invoke()
    }
}
