package listener

import android.view.View

/**
 * Long press on the banner's sign-in button while signed out: there is no name to copy, so the
 * press is left unhandled and ends as an ordinary click (the sign-in).
 */
class LogoutLongClickListener : View.OnLongClickListener {

    override fun onLongClick(v: View): Boolean = false
}
