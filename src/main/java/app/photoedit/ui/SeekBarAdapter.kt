package app.photoedit.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.frame.AdjustValue
import app.math.MathUtils
import com.valmevik.camera.R
import com.valmevik.camera.edit.view.AdjustSeekBarRecyclerView
import com.valmevik.camera.edit.view.VLSeekBar

/**
 * The rows of an AdjustSeekBarRecyclerView: one seekbar per AdjustValue (adjust_bar_item_view).
 * Each bar carries its value as tag and its row as positionInAdapter and reports to the list,
 * which writes the progress back and rebinds the row. The bar being dragged ([activeSeekBar]) is
 * drawn highlighted. In adjust mode the row shows the title and the value beside the bar;
 * otherwise the bar draws them itself.
 */
class SeekBarAdapter(
    val items: List<*>,
    val listView: AdjustSeekBarRecyclerView,
    val isAdjustMode: Boolean
) : RecyclerView.Adapter<SeekBarRowHolder>() {

    /** The bar being dragged, set by the list while a seek runs and cleared when the touch ends. */
    var activeSeekBar: VLSeekBar? = null

    /** The held bar under the name the list's touch handling (SeekBarTouchListener) uses. */
    var seekBar: VLSeekBar?
        get() = activeSeekBar
        set(value) {
            activeSeekBar = value
        }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SeekBarRowHolder =
        SeekBarRowHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.adjust_bar_item_view, parent, false)
        )

    override fun onBindViewHolder(holder: SeekBarRowHolder, position: Int) {
        val value = items[position] as AdjustValue
        val title = holder.itemView.context.getString(value.displayTitleStrId)
        // The shown number runs from displayMinValue to displayMaxValue, e.g. -100 .. 100 with the
        // middle at 0.
        val shown = MathUtils.lerpInt(value.displayMinValue, value.progress, value.displayMaxValue).toInt()
        val bar = holder.seekBar
        bar.tag = value
        bar.positionInAdapter = position
        bar.listener = listView
        bar.setInitProgressAndColors(value.initProgress, value.points)
        bar.setProgress(value.progress)
        bar.setHighlighted(bar === activeSeekBar, false)
        // A switched-off adjustment is dimmed; a tap toggles it.
        bar.alpha = if (value.active) 1f else 0.4f
        bar.needDrawValueText = !isAdjustMode
        bar.titleText = if (isAdjustMode) "" else title
        holder.title.visibility = if (isAdjustMode) View.VISIBLE else View.GONE
        holder.valueText.visibility = if (isAdjustMode) View.VISIBLE else View.GONE
        holder.title.text = title
        holder.valueText.text = shown.toString()
    }
}
