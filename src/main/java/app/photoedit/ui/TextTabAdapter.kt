/*
 * Shows a row of text tabs built from a fixed list of MaskConfigState labels. The tab at
 * selectedPosition is white and bold, and the others are gray. Each tab's click goes to
 * ItemClickListener with this adapter and its position. After selectedPosition changes, the
 * adapter must be notified to restyle.
 */
package app.photoedit.ui

import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.m1_2
import app.filter2.AppLanguageManager
import app.filter2.Language
import app.imagepicker.ItemClickListener
import com.valmevik.camera.R

class TextTabAdapter(val items: List<MaskConfigState>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val logTag = "TextTabViewAdapter"
    /**
     * Starts at 0, so the first tab shows as selected before any click.
     */
    var selectedPosition = 0

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemViewHolder = holder as TextTabViewHolder
        itemViewHolder.textView.text = items[position].label
        if (selectedPosition == position) {
            itemViewHolder.textView.setTextColor(Color.WHITE)
            itemViewHolder.textView.typeface = Typeface.DEFAULT_BOLD
        } else {
            itemViewHolder.textView.setTextColor(0xFF808080.toInt())
            itemViewHolder.textView.typeface = Typeface.DEFAULT
        }
        // Russian labels get size 10 instead of 14; this setter takes sp.
        if (AppLanguageManager.getSavedLanguageSetting() == Language.Russian) {
            itemViewHolder.textView.textSize = 10f
        } else {
            itemViewHolder.textView.textSize = 14f
        }
        itemViewHolder.textView.setOnClickListener(ItemClickListener(this, position, 4))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.text_tab_item_view, parent, false)
        // Replaces the params that inflate attached with m1_2 set to WRAP_CONTENT on both axes.
        itemView.layoutParams = m1_2(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // textView is lateinit, so it must be assigned here before any bind reads it.
        return TextTabViewHolder(itemView).apply {
            this.textView = itemView.findViewById(R.id.text)
        }
    }
}
