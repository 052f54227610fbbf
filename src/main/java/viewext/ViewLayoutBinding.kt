package viewext

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.viewutil.ViewUtils

/**
 * Runs block on this view's ConstraintLayout params and sets them back, which requests a new layout;
 * fullInvalidate also redraws the view.
 */
fun View.bindAction(fullInvalidate: Boolean, block: (ConstraintLayout.LayoutParams) -> Unit) {
    ViewUtils.updateLayoutParams(this, fullInvalidate, block)
}
