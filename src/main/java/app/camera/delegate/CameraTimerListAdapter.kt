/*
 * Binds the camera timer choices into a RecyclerView row by row, styling each from its selected
 * flag with the owning CameraTimerPopView's text size. Only one view type exists, so every holder
 * is a TimerItemViewHolder and the cast in binding holds.
 */
package app.camera.delegate

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.exif.TimerItem
import com.paypal.pyplcheckout.ui.feature.billingagreements.view.customview.b_2
import com.valmevik.camera.R as CameraR
import com.valmevik.camera.camera.view.pop.CameraTimerPopView
import com.valmevik.lib_base.R
import version.library.ByteHolder

class CameraTimerListAdapter(val view: CameraTimerPopView, list: ArrayList<TimerItem>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var listener: ((Int, TimerItem) -> Unit)? = null
    val list = list

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as TimerItemViewHolder
        val listData = list.get(position)
        holder.timerText.text = listData.text
        holder.timerText.textSize = view.textSizeSP
        // Unselected rows get white text on a transparent ground; a selected row gets yellow text
        // on black, the same pair the pop menu uses.
        if (!listData.isSelected) {
            holder.timerText.setTextColor(view.resources.getColor(R.color.white))
            holder.itemContainer.setBackgroundColor(view.resources.getColor(R.color.transparent))
        } else {
            holder.timerText.setTextColor(view.resources.getColor(R.color.yellow_ffd600))
            holder.itemContainer.setBackgroundColor(view.resources.getColor(CameraR.color.black))
        }

        // A new listener is built on every bind, carrying the item itself rather than its
        // position.
        holder.itemContainer.setOnClickListener(b_2(10, this, listData))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Inflated with a null parent, so no params from the list are applied to the row root: its
        // minWidth and minHeight keep the row its size.
        val view = View.inflate(view.context, CameraR.layout.camera_item_camera_timer_list_holder, null)
        return TimerItemViewHolder(view)
    }

}
