/*
 * Binds each string item of an attach-list popup into its row. It sets the text in the dark popup
 * color, passes the optional image view and false to a library helper, and clears the gravity of
 * the row's inner layout. Items must be strings or the cast fails.
 */
package popup

import com.lxj.xpopup.impl.AttachListPopupView

class AttachListAdapter(
    val popupView: AttachListPopupView, list: List<*>?, layoutId: Int
) : core.HeaderFooterAdapter<core.ItemViewHolder>(layoutId, list as List<Any>) {

    override fun onBindItem(holder: core.ItemViewHolder, item: Any?, position: Int) {
        val s = item as String
        holder.requireView<android.widget.TextView>(com.valmevik.lib_base.R.id.tv_text).text = s
        val ivImage = holder.findViewOrNull<android.widget.ImageView>(com.valmevik.lib_base.R.id.iv_image)
        com.lxj.xpopup.util.a.v(ivImage, false)
        holder.requireView<android.widget.TextView>(com.valmevik.lib_base.R.id.tv_text).setTextColor(
            popupView.resources.getColor(com.valmevik.lib_base.R.color._xpopup_dark_color)
        )
        val llTemp: android.widget.LinearLayout = holder.requireView(com.valmevik.lib_base.R.id._ll_temp)
        llTemp.gravity = android.view.Gravity.NO_GRAVITY
    }
}
