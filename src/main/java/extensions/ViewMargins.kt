package extensions

import android.view.View
import android.view.ViewGroup
import app.math.roundToOneDecimal
import app.viewutil.updateLayoutParams

/**
 * Edits this view's margins in place and sets the params back; upChild also invalidates the
 * view (see ViewUtils.updateLayoutParams).
 */
fun View.children(upChild: Boolean, setMargin: (ViewGroup.MarginLayoutParams) -> Unit) {
    updateLayoutParams<ViewGroup.MarginLayoutParams>(this, upChild) { setMargin(it) }
}

/** The value rounded to one decimal place, e.g. 25.04 gives 25.0. */
fun roundValue(value: Float): Float = value.roundToOneDecimal()
