/*
 * Holds one recycled row view and exposes its R.id.title TextView for SingleTextAdapter.
 */
package app.camera3

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import binding.bindView
import com.valmevik.camera.R

class TextItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val title: TextView by bindView(R.id.title)
}
