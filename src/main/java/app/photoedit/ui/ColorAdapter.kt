/*
 * Shows frame colors as swatches, with a select frame visible only on the row equal to
 * editView.selectedFrameColor. Each bind attaches a new ColorClickListener with mode 1. The
 * selection lives in editView, so the adapter has to be notified when it changes.
 */
package app.photoedit.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.frame.TitledResId
import com.valmevik.camera.R
import com.valmevik.camera.edit.view.PhotoEditFrameColorView

class ColorAdapter(private val editView: PhotoEditFrameColorView) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val layoutInflater = LayoutInflater.from(editView.context)
    var items = mutableListOf<TitledResId>()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemViewHolder = holder as ColorViewHolder
        val item = items[position]
        itemViewHolder.icon.setBackgroundColor(item.resId)
        itemViewHolder.selectFrame.visibility =
            if (editView.selectedFrameColor == item) View.VISIBLE else View.INVISIBLE
        itemViewHolder.itemView.setOnClickListener(ColorClickListener(editView, item, 1))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView =
            layoutInflater.inflate(R.layout.photo_edit_color_item_view_holder, parent, false)
        return ColorViewHolder(itemView)
    }
}
