/*
 * Shows aspect ratio choices as rows of icon and title, tinting the row equal to
 * editView.selectedItem yellow and all others white. Rows come from items, but the selection lives
 * in editView, so the adapter must be notified after it changes to re-run onBindViewHolder.
 */
package app.photoedit.ui

import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.frame.AspectRatioModel
import app.viewutil.ViewUtils
import com.valmevik.camera.R
import com.valmevik.camera.edit.view.AspectRatioSelectView

class AspectRatioAdapter(private val editView: AspectRatioSelectView) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val layoutInflater = LayoutInflater.from(editView.context)
    /**
     * Replacing or changing this list does not refresh the RecyclerView by itself; a notify call
     * is needed afterwards.
     */
    var items = mutableListOf<AspectRatioModel>()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemViewHolder = holder as AspectRatioViewHolder
        val item = items[position]
        // One color drives both the icon tint and the title text, so a selected row is marked in
        // both places; the match uses ==.
        val color =
            ViewUtils.getColor2(if (editView.selectedItem == item) com.valmevik.lib_base.R.color.yellow_ffd600 else com.valmevik.lib_base.R.color.white)
        itemViewHolder.icon.setImageResource(item.icon)
        itemViewHolder.icon.imageTintMode = PorterDuff.Mode.SRC_ATOP
        itemViewHolder.icon.imageTintList = ColorStateList.valueOf(color)
        itemViewHolder.title.text = item.title
        itemViewHolder.title.setTextColor(color)
        itemViewHolder.itemView.setOnClickListener(
            com.paypal.pyplcheckout.ui.feature.billingagreements.view.customview.b_2(21, editView, item)
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = layoutInflater.inflate(R.layout.photo_edit_ratio_item_view_holder, parent, false)
        return AspectRatioViewHolder(itemView)
    }
}
