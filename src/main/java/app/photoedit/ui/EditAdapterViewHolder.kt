package app.photoedit.ui

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valmevik.camera.R
import com.valmevik.camera.edit.view.VLSeekBar

/** A seekbar row (adjust_bar_item_view: title, seekBar, value). */
open class SeekBarRowHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val title: TextView = itemView.findViewById(R.id.title)
    val seekBar: VLSeekBar = itemView.findViewById(R.id.seekBar)
    val valueText: TextView = itemView.findViewById(R.id.value)
}

/**
 * A seekbar row of the mask settings. The adapter is kept so the row's seekbar can report to the
 * adapter's config view.
 */
class EditAdapterViewHolder(val adapter: MaskConfigAdapter, itemView: View) : SeekBarRowHolder(itemView)
