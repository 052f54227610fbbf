package viewutil

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.viewutil.updateLayoutParams as update

/**
 * app.viewutil's View.updateLayoutParams under the parameter names these callers use: isVisible
 * is the flag that also redraws the view, viewSwipeUiState the block run on the layout params.
 */
@JvmName("updateLayoutParamsAs")
fun <T> View.updateLayoutParams(isVisible: Boolean, viewSwipeUiState: T.() -> Any?) {
    update(isVisible, viewSwipeUiState)
}

fun View.updateLayoutParams(isVisible: Boolean, viewSwipeUiState: ConstraintLayout.LayoutParams.() -> Any?) {
    update(isVisible, viewSwipeUiState)
}
