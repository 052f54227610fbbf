/*
 * Shows background colors as a swatch plus title. The row equal to
 * editView.selectedBackgroundColor gets white text and a visible select frame, and the others get
 * white_40_FF text and a hidden frame. Clicking hands the item to ColorClickListener in mode 0.
 */
package app.photoedit.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.frame.TitledResId
import app.viewutil.ViewUtils
import com.valmevik.camera.R
import com.valmevik.camera.edit.view.PhotoEditFrameColorView

class FrameColorAdapter(private val editView: PhotoEditFrameColorView) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val layoutInflater = LayoutInflater.from(editView.context)
    var items = mutableListOf<TitledResId>()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemViewHolder = holder as FrameColorViewHolder
        val item = items[position]
        itemViewHolder.icon.setBackgroundColor(item.resId)
        itemViewHolder.title.text = item.title
        // Text color and frame visibility below are both keyed on the same == test against
        // selectedBackgroundColor, so they always agree for a row.
        itemViewHolder.title.setTextColor(
            ViewUtils.getColor2(
                if (editView.selectedBackgroundColor == item) com.valmevik.lib_base.R.color.white else com.valmevik.lib_base.R.color.white_40_FF
            )
        )
        itemViewHolder.selectFrame.visibility =
            if (editView.selectedBackgroundColor == item) View.VISIBLE else View.INVISIBLE
        // A fresh listener per bind captures this row's item, so a recycled view never keeps an
        // earlier item's listener.
        itemViewHolder.itemView.setOnClickListener(ColorClickListener(editView, item, 0))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView =
            layoutInflater.inflate(R.layout.photo_edit_backgroudn_color_item_view_holder, parent, false)
        return FrameColorViewHolder(itemView)
    }
}
