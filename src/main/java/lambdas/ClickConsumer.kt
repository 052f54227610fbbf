package lambdas

import android.view.View

/**
 * A click listener that only takes the click: set on a panel's background, taps there stop at
 * the panel instead of reaching the views below it.
 */
class ClickConsumer(val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
    }
}
