/*
 * Refreshes a dialog scroll view's dividers, then allows over-scroll only when its first child is
 * measured taller than the view itself.
 */
package app.dialog

import android.view.View
import com.afollestad.materialdialogs.internal.main.DialogScrollView

object ScrollViewOverScrollSetter : (DialogScrollView) -> Unit {
    override fun invoke(view: DialogScrollView) {
        view.invalidateDividers()
        // With no child or a zero measured height there is nothing to scroll, so over-scroll stays
        // off.
        val overScrollMode = if (view.childCount == 0 || view.measuredHeight == 0) View.OVER_SCROLL_NEVER else {
            val childHeight = view.getChildAt(0).measuredHeight
            if (childHeight > view.height) View.OVER_SCROLL_IF_CONTENT_SCROLLS else View.OVER_SCROLL_NEVER
        }
        view.overScrollMode = overScrollMode
    }
}
