/*
 * Shows a row of ImageItem icons in one of several IconStyle looks and tracks one selected index.
 * onCreateViewHolder picks the layout and fixed size from style. onBindViewHolder attaches a
 * type-0 ItemClickListener and draws that style's selection mark. The click writes
 * selectedPosition and rebinds every row. style is lateinit and read by both methods, so it must
 * be set before the first row is created.
 */
package app.imagepicker

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valmevik.camera.R
import com.valmevik.camera.edit.view.preset.ImageItemRecyclerView
import app.util4.DisplayHelper

class ImageItemAdapter : RecyclerView.Adapter<ImageItemViewHolder>() {
    var items: List<ImageItem> = emptyList()
    lateinit var style: IconStyle
    /**
     * Starts at 0, so the first item shows as selected before any click; it is not checked against
     * items' size.
     */
    var selectedPosition: Int = 0
    /**
     * ItemClickListener finds the click listener through this field; while it is null, clicks
     * still move the selection but report nothing.
     */
    var recyclerView: ImageItemRecyclerView? = null


    /**
     * A new listener is made on each bind so it captures the row's current position.
     */
    override fun onBindViewHolder(holder: ImageItemViewHolder, position: Int) {
        // 绑定点击事件
        holder.itemView.setOnClickListener(
            ItemClickListener(this, position, 0)
        )
        holder.imageView.setImageResource(items[position].iconRes)
        holder.bottomText.text = items[position].bottomText
        when (style) {
            IconStyle.RoundStroke -> {
                holder.selectedBorder.visibility =
                    if (selectedPosition == position) View.VISIBLE else View.INVISIBLE
                // In RoundStroke the first item never gets the icon border, and GONE frees the
                // space it would take.
                if (position == 0) {
                    holder.iconBorder.visibility = View.GONE
                } else {
                    holder.iconBorder.visibility = View.VISIBLE
                }

            }

            IconStyle.Tint -> {
                holder.selectedBorder.visibility = View.INVISIBLE
                // Tint shows the selection by recoloring the icon itself (yellow #FFD600 if
                // selected, white otherwise) instead of using the border.
                if (selectedPosition == position) {
                    holder.imageView.imageTintMode = PorterDuff.Mode.SRC_ATOP
                    holder.imageView.imageTintList = ColorStateList.valueOf(Color.parseColor("#FFD600"))
                } else {
                    holder.imageView.imageTintMode = PorterDuff.Mode.SRC_ATOP
                    holder.imageView.imageTintList = ColorStateList.valueOf(Color.parseColor("#FFFFFF"))
                }
            }

            else -> {
                // Covers Round and any other style: only the selection border marks the chosen
                // row.
                holder.selectedBorder.visibility =
                    if (selectedPosition == position) View.VISIBLE else View.INVISIBLE
            }
        }
    }


    override fun getItemCount(): Int = items.size

    /**
     * Sizes are set in dp and converted by DisplayHelper: 40×50 for Round and RoundStroke, 40×60
     * for Tint, 65×85 otherwise; viewType is ignored.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageItemViewHolder {
        val itemView: View = when (style) {
            IconStyle.RoundStroke, IconStyle.Round -> {
                val v = LayoutInflater.from(parent.context)
                    .inflate(R.layout.list_round_image_item_view, parent, false)
                v.layoutParams = RecyclerView.LayoutParams(
                    DisplayHelper.dpToPxInt(40), DisplayHelper.dpToPxInt(50)
                )
                v
            }
            IconStyle.Tint -> {
                val v = LayoutInflater.from(parent.context)
                    .inflate(R.layout.list_tint_image_item_view, parent, false)
                v.layoutParams = RecyclerView.LayoutParams(
                    DisplayHelper.dpToPxInt(40), DisplayHelper.dpToPxInt(60)
                )
                v
            }

            else -> {
                // 获取要显示的视图
                val v = LayoutInflater.from(parent.context)
                    .inflate(R.layout.list_image_item_view, parent, false)
                v.layoutParams = RecyclerView.LayoutParams(
                    DisplayHelper.dpToPxInt(65), DisplayHelper.dpToPxInt(85)
                )
                v
            }
        }
        return ImageItemViewHolder(itemView)
    }

}
