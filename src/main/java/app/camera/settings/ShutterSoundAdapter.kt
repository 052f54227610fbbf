/*
 * Binds CameraShutterSoundData rows of the shutter sound picker into ShutterSoundViewHolder views.
 * items starts empty and is a val, so callers fill or change that same list in place. Each row
 * shows its name, a check when enabled, a pro badge when pro and a highlighted background when
 * selected. It wires the preview frame to b_2 and the row to FilterClickListener, both with the
 * position seen at bind time.
 */
package app.camera.settings

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.camera.filter2.FilterClickListener
import app.exif.CameraShutterSoundData
import com.paypal.pyplcheckout.ui.utils.b_2
import com.valmevik.camera.R
import com.valmevik.camera.setting.view.CameraShutterSoundView

class ShutterSoundAdapter(
    val shutterView: CameraShutterSoundView,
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
        // onCreateViewHolder only ever makes ShutterSoundViewHolder, so this cast holds; a list
        // element that is not CameraShutterSoundData throws on the next line.
        holder as ShutterSoundViewHolder
        val item = items[position] as CameraShutterSoundData
        holder.nameText.setText(
            item.name
        )
        // INVISIBLE keeps the check's space in the row, while GONE below takes the pro badge out
        // of the layout.
        holder.checkIcon.setVisibility(
            if (item.isEnabled) View.VISIBLE else View.INVISIBLE
        )
        holder.proIcon.setVisibility(
            if (item.isPro) View.VISIBLE else View.GONE
        )
        holder.playerFrame
            .setOnClickListener(
                b_2(
                    this,
                    item,
                    position,
                    shutterView,
                    item
                )
            )
        // Both branches set a background because a recycled holder keeps the previous row's
        // drawable.
        if (item.isSelected) {
            holder.playerFrame
                .setBackgroundResource(R.drawable.camera_circle_select)
        } else {
            holder.playerFrame
                .setBackgroundResource(R.drawable.camera_circle)
        }
        holder.itemView
            .setOnClickListener(
                FilterClickListener(
                    item,
                    this,
                    shutterView,
                    position,
                    1
                )
            )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflate = inflater.inflate(
            R.layout.camera_shutter_sound_holder,
            parent,
            false
        )
        return ShutterSoundViewHolder(inflate)
    }
}
