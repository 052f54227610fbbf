package app.photoedit.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.frame.FrameSpec
import app.imagepicker.ImageItemListener
import com.valmevik.camera.R
import com.valmevik.camera.edit.view.AdjustIconListAndSeekBarRecyclerView
import com.valmevik.camera.edit.view.VLSeekBar

/**
 * The rows of an AdjustIconListAndSeekBarRecyclerView (the AI beauty list): per FrameSpec a title,
 * the spec's value, its icon choices (an image-item list reporting to [itemListener]) and a
 * seekbar reporting to the list. Bar and icon list carry the spec as tag and the row as
 * positionInAdapter, so the list can write the change back and rebind the row. The bar being
 * dragged ([activeSeekBar]) is drawn highlighted; a switched-off spec (not ready) is dimmed.
 */
class IconAdjustAdapter(
    val items: List<FrameSpec>,
    val listView: AdjustIconListAndSeekBarRecyclerView,
    val itemListener: ImageItemListener
) : RecyclerView.Adapter<PresetViewHolder>() {

    /** The bar being dragged, set by the list while a seek runs and cleared when the touch ends. */
    var activeSeekBar: VLSeekBar? = null

    /** The held bar under the name the list's touch handling (SeekBarTouchListener) uses. */
    var seekBar: VLSeekBar?
        get() = activeSeekBar
        set(value) {
            activeSeekBar = value
        }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PresetViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.adjust_icon_list_seek_bar_item_view, parent, false)
        return PresetViewHolder(view).apply {
            title = view.findViewById(R.id.title)
            subtitle = view.findViewById(R.id.tv_subtitle)
            seekBar = view.findViewById(R.id.seekBar)
            itemList = view.findViewById(R.id.icon_list)
        }
    }

    override fun onBindViewHolder(holder: PresetViewHolder, position: Int) {
        val spec = items[position]
        // FaceBeautyData builds every spec with its title string id as width.
        holder.title.text = if (spec.width != 0) holder.itemView.context.getString(spec.width) else spec.label
        holder.subtitle.text = Math.round(spec.getValue()).toString()
        holder.itemView.alpha = if (spec.ready) 1f else 0.4f

        val bar = holder.seekBar
        bar.tag = spec
        bar.positionInAdapter = position
        bar.listener = listView
        bar.setInitProgressAndColors(spec.size, spec.range)
        // With icon choices and per-icon weights the bar shows the picked icon's weight.
        bar.setProgress(if (spec.animated && spec.weights.isNotEmpty()) spec.weights[spec.index] else spec.progress)
        bar.setHighlighted(bar === activeSeekBar, false)

        val list = holder.itemList
        if (spec.images.isEmpty()) {
            list.visibility = View.GONE
        } else {
            list.visibility = View.VISIBLE
            list.tag = spec
            list.positionInAdapter = position
            list.listener = itemListener
            list.setItems(spec.images.toList(), spec.iconStyle)
            list.setActiveIndex(spec.index)
        }
    }
}
