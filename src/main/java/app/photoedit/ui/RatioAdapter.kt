/*
 * Lists aspect-ratio presets for the crop view. The row equal to cropView.selectedRatio is tinted
 * yellow and the rest white. A tap on a row is forwarded to cropView.selectAspectRatio.
 */
package app.photoedit.ui

import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.frame.AspectRatioModel
import app.viewutil.ViewUtils
import com.valmevik.camera.edit.view.PhotoEditCropView
import com.valmevik.lib_base.R

class RatioAdapter(val cropView: PhotoEditCropView) : RecyclerView.Adapter<RatioViewHolder>() {
    /**
     * Created once from the crop view's context and reused for every row.
     */
    val inflater: LayoutInflater = LayoutInflater.from(cropView.context)
    var items = mutableListOf<AspectRatioModel>()

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RatioViewHolder, position: Int) {
        val item = items[position]
        // Selection compares by equality with the crop view's current ratio, not by identity.
        val selected = cropView.selectedRatio == item
        val color = ViewUtils.getColor2(if (selected) R.color.yellow_ffd600 else R.color.white)
        holder.icon.setImageResource(item.icon)
        holder.icon.setImageTintMode(PorterDuff.Mode.SRC_ATOP)
        // The same color goes to both the icon tint and the title, so the two always match.
        holder.icon.setImageTintList(ColorStateList.valueOf(color))
        holder.title.setText(item.title)
        holder.title.setTextColor(color)
        // The listener is replaced on each bind, so a recycled row always selects the item it
        // currently shows.
        holder.itemView.setOnClickListener { cropView.selectAspectRatio(item) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RatioViewHolder =
        RatioViewHolder(inflater.inflate(com.valmevik.camera.R.layout.photo_edit_ratio_item_view_holder, parent, false))
}
