/*
 * Shows a strip of four text-background choices as 30dp icons and outlines the one at
 * selectedPosition. The constructor fixes mode 0, stores the recycler and callback, and builds the
 * item list. getItemCount, onCreateViewHolder and onBindViewHolder then read that list, the
 * recycler's vertical flag and selectedPosition. A change to selectedPosition shows only after the
 * affected items are rebound.
 */
package app.camera.filter2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.callback.ItemCallback
import app.filter2.TextBackground
import app.imagepicker.ItemClickListener
import app.util4.AppUtil
import com.valmevik.camera.R
import com.valmevik.camera.common.filterlist.FrameTypeRecyclerView

class OptionListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    val mode: Int
    val items: Any
    val source: Any
    val extra: Any
    /**
     * Starts at 0, so the first item, none, is drawn as selected until this is changed.
     */
    var selectedPosition = 0

    constructor(rv: FrameTypeRecyclerView, callback: ItemCallback) : super() {
        mode = 0
        source = rv
        extra = callback
        items = arrayListOf(TextBackground.none, TextBackground.whiteGentle, TextBackground.darkGray, TextBackground.orangeText)
    }

    override fun getItemCount() = when (mode) { 0 -> (items as ArrayList<*>).size; else -> (source as Array<*>).size }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, index: Int) {
        when (mode) {
            0 -> {
                val data = holder as PlaceholderViewHolder
                // Hands the click to ItemClickListener with this adapter, the bound position and
                // 3.
                data.itemView.setOnClickListener(ItemClickListener(this, index, 3))
                // The holder view is inflated without a parent, so its XML layout params are lost
                // and must be set here. The spacing goes on the scrolling axis: top and bottom in
                // a vertical list, left and right otherwise.
                data.itemView.layoutParams = RecyclerView.LayoutParams(AppUtil.dpToPxInt(30), AppUtil.dpToPxInt(30)).apply {
                    if ((source as FrameTypeRecyclerView).vertical) { topMargin = AppUtil.dpToPxInt(5); bottomMargin = AppUtil.dpToPxInt(5) }
                    else { leftMargin = AppUtil.dpToPxInt(5); rightMargin = AppUtil.dpToPxInt(5) }
                }
                val frame = (items as ArrayList<*>)[index] as TextBackground
                val selected = index == selectedPosition
                // This when has no else branch, so it compiles only while these four values cover
                // every TextBackground.
                val resId = when (frame) {
                    TextBackground.none -> R.drawable.icon_original
                    TextBackground.whiteGentle -> R.drawable.icon_filter_frame_light
                    TextBackground.darkGray -> R.drawable.icon_filter_frame_gray
                    TextBackground.orangeText -> R.drawable.icon_filter_frame_dark
                }
                data.iconImageView.setImageResource(resId)
                // INVISIBLE keeps the border's space in the layout, so icons do not shift when the
                // selection moves.
                if (selected) data.selectedBorder.visibility = View.VISIBLE else data.selectedBorder.visibility = View.INVISIBLE
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (mode) {
        else -> { val v = LayoutInflater.from(parent.context).inflate(R.layout.item_view_for_filter_edit_frame_type, null, false); val holder = PlaceholderViewHolder(v); holder.iconImageView = v.findViewById(R.id.icon); holder.selectedBorder = v.findViewById(R.id.selectedBorder); holder }
    }
}
