/*
 * Shows background material thumbnails. Each row loads item.secondaryValue into its icon through a
 * Glide request and shows its select frame only when the row equals
 * editView.selectedBackgroundMaterial. Taps go to FrameColorClickListener in mode 0, which updates
 * the selection and the renderer and then refreshes all adapters.
 */
package app.photoedit.ui

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.frame.TitledIntPair
import app.util4.DisplayHelper
import com.valmevik.camera.R
import com.valmevik.camera.edit.view.PhotoEditFrameColorView
import e8.b0_2
import e8.h_2

class MaterialAdapter(private val editView: PhotoEditFrameColorView) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val layoutInflater = LayoutInflater.from(editView.context)
    var items = mutableListOf<TitledIntPair>()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemViewHolder = holder as MaterialViewHolder
        val item = items[position]

        // The request is built on each bind from the view's context, with 4 dp converted to pixels
        // as the argument to b0_2 in the chain.
        val requestBuilder = com.bumptech.glide.b_2.e(editView.context).k(Drawable::class.java)
        (requestBuilder.z(requestBuilder.F(item.secondaryValue)).v(
            h_2(),
            b0_2(DisplayHelper.dpToPxInt(4))
        ) as com.bumptech.glide.j_2).C(itemViewHolder.icon)

        itemViewHolder.selectFrame.visibility =
            if (editView.selectedBackgroundMaterial == item) View.VISIBLE else View.INVISIBLE
        // The row layout, which MaterialTileAdapter also uses, has a title, but this list hides it
        // with GONE so it takes no space.
        itemViewHolder.title.visibility = View.GONE
        itemViewHolder.itemView.setOnClickListener(FrameColorClickListener(editView, item, 0))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = layoutInflater.inflate(R.layout.photo_edit_material_item_view_holder, parent, false)
        return MaterialViewHolder(itemView)
    }
}
