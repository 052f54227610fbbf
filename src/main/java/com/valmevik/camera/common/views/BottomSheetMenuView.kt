/*
 * A full-size overlay that lists Menu2 items as tappable rows under a title. The init inflates the
 * layout into this view, sets the background and hides the view on any tap that no row takes. Both
 * showMenu forms end in the static one. That call shows the view, asks ViewAnimations to take
 * alpha from 0 to 1 over 200 ms, rebuilds the rows from scratch and pads the bottom of the list.
 */
package com.valmevik.camera.common.views

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import view.bitmap.ImageViewUtils as ViewAnimations
import app.util4.DisplayHelper
import binding.viewFlowLatest
import com.bumptech.glide.c_2
import com.valmevik.camera.R
import signature.ui.Menu2

class BottomSheetMenuView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Both views come from bottom_sheet_menu_view, which init inflates into this view; showMenu
     * reads them only through these properties.
     */
    private val titleTextView: TextView by viewFlowLatest(R.id.title, this)
    private val menuContainer: LinearLayout by viewFlowLatest(R.id.menuContainer, this)

    init {
        View.inflate(context, R.layout.bottom_sheet_menu_view, this)
        setBackgroundColor(c_2.n(0.75f, Color.BLACK))

        // Rows carry their own click listeners, so a row tap runs its item's onClick and does not
        // by itself hide the sheet.
        setOnClickListener {
            visibility = View.GONE
        }
    }

    /** Shows the sheet with [title] and one row per item, lifted by [marginBottom]. */
    fun showMenu(title: String, vararg items: Menu2, marginBottom: Int) =
        showMenu(this, title, arrayOf(*items), marginBottom)

    companion object {
        @JvmStatic
        fun showMenu(container: BottomSheetMenuView, title: String, items: Array<Menu2>, paddingBottom: Int) {
            container.visibility = View.VISIBLE
            ViewAnimations.animateProperty(container, "alpha", 0f, 1f, 200L) { }
            container.titleTextView.text = title
            // Clearing first makes each call replace the menu instead of appending to it; an empty
            // items array leaves only the title.
            container.menuContainer.removeAllViews()
            for (item in items) {
                val view = TextView(container.context).apply {
                    text = item.title
                    setTextColor(Color.WHITE)
                    gravity = Gravity.CENTER
                    layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        DisplayHelper.dpToPxInt(48)
                    )
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                    setOnClickListener {
                        item.onClick()
                    }
                }
                container.menuContainer.addView(view)

                // A 0.5 dp divider follows every row, the last one included, so three items give
                // six children; toInt() truncates its pixel height.
                val divider = View(container.context).apply {
                    setBackgroundColor(0xFF282828.toInt())
                    layoutParams =
                        LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayHelper.dpToPx(0.5f).toInt())
                }
                container.menuContainer.addView(divider)
            }
            // The instance showMenu passes its marginBottom here, so the caller's value lifts the
            // rows through padding, not a margin.
            container.menuContainer.setPadding(0, 0, 0, paddingBottom)
        }
    }
}
