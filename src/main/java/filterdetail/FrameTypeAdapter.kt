package filterdetail

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.util4.AppUtil
import com.valmevik.camera.R
import com.valmevik.camera.common.filterlist.FrameTypeRecyclerView
import filters.FrameType

/**
 * The frame types of the filter detail editor's frame list, one 30x30dp icon each; the picked one
 * shows its border. A tap selects the row and hands its frame type to [onSelected].
 */
class FrameTypeAdapter(
    private val recyclerView: FrameTypeRecyclerView,
    private val onSelected: (FrameType) -> Unit
) : RecyclerView.Adapter<FrameTypeAdapter.Holder>() {

    /** In list order (none, light, gray, dark), as the frame icons go. */
    val frameTypes: List<FrameType> =
        listOf(FrameType.none, FrameType.whiteGentle, FrameType.darkGray, FrameType.orangeText)

    /** The row showing its border; -1 for none. */
    var selectedIndex = 0

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.icon)
        val selectedBorder: View = view.findViewById(R.id.selectedBorder)
    }

    override fun getItemCount(): Int = frameTypes.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_view_for_filter_edit_frame_type, parent, false))

    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(holder: Holder, position: Int) {
        // The 5dp margins go along the scroll axis: top and bottom when vertical, else the sides.
        holder.itemView.layoutParams = RecyclerView.LayoutParams(AppUtil.dpToPxInt(30), AppUtil.dpToPxInt(30)).apply {
            if (recyclerView.vertical) {
                topMargin = AppUtil.dpToPxInt(5); bottomMargin = AppUtil.dpToPxInt(5)
            } else {
                leftMargin = AppUtil.dpToPxInt(5); rightMargin = AppUtil.dpToPxInt(5)
            }
        }
        val frameType = frameTypes[position]
        holder.icon.setImageResource(
            when (frameType) {
                FrameType.none -> R.drawable.icon_original
                FrameType.whiteGentle -> R.drawable.icon_filter_frame_light
                FrameType.darkGray -> R.drawable.icon_filter_frame_gray
                FrameType.orangeText -> R.drawable.icon_filter_frame_dark
            }
        )
        holder.selectedBorder.visibility = if (position == selectedIndex) View.VISIBLE else View.INVISIBLE
        holder.itemView.setOnClickListener {
            val index = holder.bindingAdapterPosition
            if (index == RecyclerView.NO_POSITION) return@setOnClickListener
            selectedIndex = index
            notifyDataSetChanged()
            onSelected(frameTypes[index])
        }
    }
}
