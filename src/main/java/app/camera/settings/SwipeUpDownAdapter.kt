/*
 * Binds CameraSwipeUpDownData rows for the swipe up/down setting. It reuses
 * single_choice_item_view, and so the same iv_check and tv_name ids that SwipeUpDownViewHolder
 * reads. Each row shows its name and a check when isSelected, and a tap goes to
 * FilterClickListener with this adapter, the item, the view and the bound position.
 */
package app.camera.settings

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.camera.filter2.FilterClickListener
import app.exif.CameraSwipeUpDownData
import com.valmevik.camera.R
import com.valmevik.camera.setting.view.CameraSwipeUpDownView

class SwipeUpDownAdapter(
    val view: CameraSwipeUpDownView,
    val context: Context
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val items: ArrayList<Any>
    val inflater: LayoutInflater

    init {
        val arrayList = ArrayList<Any>()
        items = arrayList
        val from = LayoutInflater.from(context)
        inflater = from
    }

    override fun getItemCount(): Int {
        val size = items.size
        return size
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        holder as SwipeUpDownViewHolder
        val item = items[position] as CameraSwipeUpDownData
        holder.nameText.setText(
            item.name
        )
        // INVISIBLE keeps the check's space, and both cases are set because a recycled holder
        // keeps the previous row's visibility.
        val visibility = if (item.isSelected) View.VISIBLE else View.INVISIBLE
        holder.checkIcon.setVisibility(visibility)
        // The adapter comes before the item here, the reverse of ShutterSoundAdapter's call, and
        // the last argument is 2 rather than 1.
        holder.itemView
            .setOnClickListener(
                FilterClickListener(
                    this,
                    item,
                    view,
                    position,
                    2
                )
            )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflate = inflater.inflate(
            R.layout.single_choice_item_view,
            parent,
            false
        )
        return SwipeUpDownViewHolder(inflate)
    }
}
