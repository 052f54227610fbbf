/*
 * Shows ChoiceData rows for a single-choice setting list, each with its title and a check icon
 * that is visible only when isSelect is true. The context only builds the inflater and is not
 * kept. items is a val list that starts empty and is filled in place.
 */
package app.camera.settings

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.camera3.ChoiceData
import com.paypal.pyplcheckout.ui.feature.addressbook.view.fragments.a
import com.valmevik.camera.R
import com.valmevik.camera.setting.view.SingleChoiceConfigView

class SingleChoiceAdapter(
    val view: SingleChoiceConfigView,
    context: Context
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
        holder as SingleChoiceViewHolder
        val item = items[position] as ChoiceData
        holder.nameText.setText(
            item.title
        )
        holder.checkIcon.setVisibility(
            if (item.isSelect) View.VISIBLE else View.INVISIBLE
        )
        // The listener is rebuilt on every bind so a recycled row never holds the previous item;
        // the adapter, item, view and 4 are passed to a as they stand.
        holder.itemView
            .setOnClickListener(a(this, item, view, 4))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = inflater
        val inflate = inflater.inflate(
            R.layout.single_choice_item_view,
            parent,
            false
        )
        return SingleChoiceViewHolder(inflate)
    }
}
