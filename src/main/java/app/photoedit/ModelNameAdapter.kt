/*
 * Shows a list of strings as single-text rows in a RecyclerView: onCreateViewHolder inflates one
 * layout per row and onBindViewHolder fills it with the text at that position. The adapter owns
 * its item list, which the secondary constructor fills once. A click on a row passes code 18, the
 * activity and that row's text to a b_2 listener.
 */
package app.photoedit

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.paypal.pyplcheckout.ui.feature.billingagreements.view.customview.b_2
import com.valmevik.camera.R
import com.valmevik.camera.edit.activity.PhotoEditModelNameActivity

class ModelNameAdapter(val activity: PhotoEditModelNameActivity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val inflater: LayoutInflater = LayoutInflater.from(activity)
    val items = ArrayList<String>()

    /**
     * The inflater argument is ignored and the one built from the activity is used instead. The
     * items are added into the adapter's own list, so later changes to the caller's list do not
     * show.
     */
    constructor(inflater: LayoutInflater, items: List<String>, activity: PhotoEditModelNameActivity) : this(activity) {
        this.items.addAll(items)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This cast holds because onCreateViewHolder only ever returns a SingleTextViewHolder.
        val viewHolder = holder as SingleTextViewHolder
        val obj = items[position]
        viewHolder.title.text = obj
        viewHolder.itemView.setOnClickListener(b_2(18, activity, obj))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val obj = inflater.inflate(R.layout.single_text_item_view_holder, parent, false)
        return SingleTextViewHolder(obj)
    }
}
