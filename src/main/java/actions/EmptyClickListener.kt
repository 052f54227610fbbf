package actions

import android.view.View

/**
 * Takes a click and does nothing with it, so a tap on a panel's own area does not fall through to
 * the view behind it (the pop view, whose own click closes the panel). The kind only picks the
 * role, and every role swallows the click.
 */
class EmptyClickListener(val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
    }
}
