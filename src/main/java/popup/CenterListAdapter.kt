/*
 * Binds each string item of a center-list popup into its row. It hides the optional image and
 * styles the row by comparing its position with the popup's w value. When w is -1, check views are
 * hidden and text is centered. Otherwise only the row whose position equals w shows its check view
 * and theme-colored text, and the other rows use the title color.
 */
package popup

import com.lxj.xpopup.impl.CenterListPopupView
import core.HeaderFooterAdapter
import core.ItemViewHolder

class CenterListAdapter(
    val popupView: CenterListPopupView, list: List<*>?, layoutId: Int
) : HeaderFooterAdapter<core.ItemViewHolder>(layoutId, list as List<Any>) {

    override fun onBindItem(holder: ItemViewHolder, item: Any?, position: Int) {
        val s = item as String
        holder.requireView<android.widget.TextView>(com.valmevik.lib_base.R.id.tv_text).text = s
        // The image view is optional in the layout, so it is hidden only when present.
        holder.findViewOrNull<android.widget.ImageView>(com.valmevik.lib_base.R.id.iv_image)?.setVisibility(android.view.View.GONE)
        // This dark color stays only when w is -1; otherwise it is replaced below.
        holder.requireView<android.widget.TextView>(com.valmevik.lib_base.R.id.tv_text).setTextColor(
            popupView.resources.getColor(com.valmevik.lib_base.R.color._xpopup_dark_color)
        )

        if (popupView.w != -1) {
            // The check view is optional too, so it is looked up before requireView is called on
            // it.
            if (holder.findViewOrNull<android.view.View>(com.valmevik.lib_base.R.id.check_view) != null) {
                holder.requireView<android.view.View>(com.valmevik.lib_base.R.id.check_view).setVisibility(
                    if (position == popupView.w) android.view.View.VISIBLE else android.view.View.GONE
                )
                (holder.requireView<android.view.View>(com.valmevik.lib_base.R.id.check_view) as com.lxj.xpopup.widget.CheckView).setColor(
                    theme.ThemeColors.darkBackgroundColor
                )
            }
            holder.requireView<android.widget.TextView>(com.valmevik.lib_base.R.id.tv_text).setTextColor(
                if (position == popupView.w) theme.ThemeColors.darkBackgroundColor
                else popupView.resources.getColor(com.valmevik.lib_base.R.color._xpopup_title_color)
            )
            // With w set, text aligns to the end or the start according to a library check on the
            // context instead of centering.
            holder.requireView<android.widget.TextView>(com.valmevik.lib_base.R.id.tv_text).setGravity(
                if (com.lxj.xpopup.util.a.s(popupView.context)) android.view.Gravity.END
                else android.view.Gravity.START
            )
        } else {
            if (holder.findViewOrNull<android.view.View>(com.valmevik.lib_base.R.id.check_view) != null) {
                holder.requireView<android.view.View>(com.valmevik.lib_base.R.id.check_view).visibility = android.view.View.GONE
            }
            holder.requireView<android.widget.TextView>(com.valmevik.lib_base.R.id.tv_text).setGravity(android.view.Gravity.CENTER)
        }
    }
}
