/*
 * Shows strings as one-line rows for CameraSettingSignatureActivity. Callers fill the public items
 * list, and each row inflates single_text_item_view_holder into a TextItemViewHolder whose title
 * receives the string.
 */
package app.camera3

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.paypal.pyplcheckout.ui.feature.billingagreements.view.customview.b_2
import com.valmevik.camera.R
import com.valmevik.camera.setting.CameraSettingSignatureActivity

class SingleTextAdapter(val activity: CameraSettingSignatureActivity) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Typed as Any, but onBindViewHolder casts each entry to String, so a non-String entry throws
     * ClassCastException once bound. Callers must notify the adapter after editing the list.
     */
    val items = ArrayList<Any>()
    val inflater: LayoutInflater = LayoutInflater.from(activity)

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType is ignored because every row uses the same layout.
        val view = inflater.inflate(R.layout.single_text_item_view_holder, parent, false)
        return TextItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val textViewHolder = holder as TextItemViewHolder
        val item = items[position] as String
        textViewHolder.title.text = item
        // Each bind sets a new listener carrying the activity and this row's string, which
        // replaces the listener left by the row's previous item.
        textViewHolder.itemView.setOnClickListener(b_2(20, activity, item))
    }
}
