package signature.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import app.frame.TitledResId
import app.photoedit.ui.ColorViewHolder
import com.valmevik.camera.R

/**
 * The handwriting colours. Each item's resId is the colour itself; the item equal to [colorData]
 * is framed, and tapping an item makes its colour the value of [colorData].
 */
class ColorListAdapter(private val colorData: MutableLiveData<Int>) : RecyclerView.Adapter<ColorViewHolder>() {
    var dataList: List<TitledResId> = emptyList()

    override fun getItemCount(): Int = dataList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ColorViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.photo_edit_color_item_view_holder, parent, false)
        return ColorViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ColorViewHolder, position: Int) {
        val item = dataList[position]
        holder.icon.setBackgroundColor(item.resId)
        holder.selectFrame.visibility = if (colorData.value == item.resId) View.VISIBLE else View.INVISIBLE
        holder.itemView.setOnClickListener {
            colorData.value = item.resId
            notifyDataSetChanged()
        }
    }
}
