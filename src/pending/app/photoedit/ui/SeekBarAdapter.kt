package app.photoedit.ui

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.frame.AdjustValue
import app.util4.DisplayHelper
import app.viewutil.ViewUtils
import com.valmevik.camera.edit.view.VLSeekBar

/**
 * One slider row per item of an AdjustSeekBarRecyclerView: each bar carries its AdjustValue as tag
 * and draws the value's title and value text itself. The bar being dragged (activeSeekBar) is
 * highlighted. isAdjustMode marks the editor's adjust list; values switched off (active false) are
 * drawn dimmed there.
 */
class SeekBarAdapter(
    val items: List<*>,
    val listener: SeekBarListener,
    val isAdjustMode: Boolean,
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
        val bar = VLSeekBar(parent.context, null)
        bar.layoutParams = RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.MATCH_PARENT,
            DisplayHelper.dpToPxInt(55)
        )
        bar.needDrawValueText = true
        return object : RecyclerView.ViewHolder(bar) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val bar = holder.itemView as VLSeekBar
        val item = items[position]
        bar.tag = item
        bar.positionInAdapter = position
        bar.listener = listener
        if (item is AdjustValue) {
            bar.titleText = ViewUtils.getString(item.displayTitleStrId)
            bar.setInitProgressAndColors(item.initProgress, item.points)
            bar.setProgress(item.progress)
            bar.alpha = if (isAdjustMode && !item.active) 0.4f else 1f
        }
        bar.setHighlighted(bar === activeSeekBar, false)
    }
}
