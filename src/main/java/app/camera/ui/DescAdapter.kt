/*
 * Shows each drawable resource id in items as one image row, and gives every image a click
 * listener that holds this adapter, the row's holder and its position. selectedPreview stays null
 * until set from outside, and the click listener reads it at click time.
 */
package app.camera.ui

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.bridge.ActionHandler
import com.valmevik.camera.R
import com.valmevik.camera.camera.view.CameraFilterIntroducePopView

class DescAdapter(
    val popView: CameraFilterIntroducePopView,
    val items: List<Int>,
) : RecyclerView.Adapter<FilterViewHolder>() {

    var selectedPreview: ActionHandler? = null

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterViewHolder {
        // Inflating with a null parent means the layout params of the row's XML root are not
        // applied.
        val view = View.inflate(popView.context, R.layout.camera_item_camera_desc_holder, null)
        return FilterViewHolder(view)
    }

    override fun onBindViewHolder(holder: FilterViewHolder, position: Int) {
        val res = items[position]
        val image = holder.ivImage
        image.setImageResource(res)
        image.setOnClickListener(ImageClickListener(this, holder, position))
    }
}
