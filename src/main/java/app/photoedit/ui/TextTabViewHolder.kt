/*
 * Holds a tab's label view, which must be assigned after construction and before use.
 */
package app.photoedit.ui

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class TextTabViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    lateinit var textView: TextView
}
