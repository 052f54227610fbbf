package app.photoedit.ui

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.frame.FrameSpec
import app.imagepicker.ImageItemListener
import app.util4.DisplayHelper
import app.viewutil.ViewUtils
import com.valmevik.camera.edit.view.VLSeekBar
import com.valmevik.camera.edit.view.preset.ImageItemRecyclerView

/**
 * Rows of an AdjustIconListAndSeekBarRecyclerView (the AI panel's face-beauty list): a title, the
 * spec's icon strip when it has images (its pick goes to itemListener, the strip's tag is the
 * spec) and a slider (tag = the spec, reported to seekBarListener). The bar being dragged
 * (activeSeekBar) is highlighted.
 */
class IconAdjustAdapter(
    val items: List<FrameSpec>,
    val seekBarListener: SeekBarListener,
    val itemListener: ImageItemListener,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var activeSeekBar: VLSeekBar? = null

    /** activeSeekBar under the name the touch handling reads. */
    var seekBar: VLSeekBar?
        get() = activeSeekBar
        set(value) {
            activeSeekBar = value
        }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        val row = LinearLayout(context)
        row.orientation = LinearLayout.VERTICAL
        row.layoutParams = RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.MATCH_PARENT,
            RecyclerView.LayoutParams.WRAP_CONTENT
        )
        val holder = PresetViewHolder(row)
        holder.title = TextView(context).apply {
            gravity = Gravity.START
            setTextColor(0xFFFFFFFF.toInt())
            textSize = 12f
        }
        holder.itemList = ImageItemRecyclerView(context, null)
        holder.seekBar = VLSeekBar(context, null)
        row.addView(holder.title)
        row.addView(holder.itemList, LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        row.addView(holder.seekBar, LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT, DisplayHelper.dpToPxInt(40)))
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val row = holder as PresetViewHolder
        val spec = items[position]
        // FrameSpec's width is the title string id (FaceBeautyData builds every spec that way).
        row.title.text = if (spec.width != 0) ViewUtils.getString(spec.width) else spec.label

        val list = row.itemList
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

        val bar = row.seekBar
        bar.tag = spec
        bar.positionInAdapter = position
        bar.listener = seekBarListener
        bar.setInitProgressAndColors(spec.size, spec.range)
        bar.setProgress(spec.progress)
        bar.setHighlighted(bar === activeSeekBar, false)
    }
}
