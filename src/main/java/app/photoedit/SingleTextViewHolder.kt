/*
 * Holds one list row and its title TextView, found by the R.id.title id through the bindView
 * delegate.
 */
package app.photoedit

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import binding.bindView
import com.valmevik.camera.R

class SingleTextViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val title: TextView by bindView(R.id.title)
}
