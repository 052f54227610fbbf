package app.viewutil

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * Runs block on this view's layout params, typed as the caller names them, and sets them back
 * (see ViewUtils.updateLayoutParams).
 */
@JvmName("updateLayoutParamsAs")
fun <T> View.updateLayoutParams(fullInvalidate: Boolean, block: T.() -> Any?) {
    ViewUtils.updateLayoutParams<T>(this, fullInvalidate) { it.block() }
}

/**
 * Same for blocks written against ConstraintLayout params. A block that takes any params object
 * is handed the params as they are, so it also works for views outside a ConstraintLayout.
 */
fun View.updateLayoutParams(fullInvalidate: Boolean, block: ConstraintLayout.LayoutParams.() -> Any?) {
    @Suppress("UNCHECKED_CAST")
    ViewUtils.updateLayoutParams(this, fullInvalidate, block as (Any?) -> Any?)
}

/** ViewUtils.updateLayoutParams under its top-level name. */
@JvmName("updateLayoutParamsOf")
fun <T> updateLayoutParams(view: View, fullInvalidate: Boolean, block: (T) -> Any?) {
    ViewUtils.updateLayoutParams(view, fullInvalidate, block)
}
