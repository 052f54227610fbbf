/*
 * Shows frame material tiles with a thumbnail and a title, giving the row equal to
 * editView.selectedFrameMaterial white text and a visible select frame. It inflates the same
 * layout as MaterialAdapter but binds it through CompactFrameHolder and keeps the title shown.
 * Taps go to FrameColorClickListener in mode 1, the frame branch, which replaces the selection and
 * refreshes all adapters.
 */
package app.photoedit.ui

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.frame.TitledIntPair
import app.util4.DisplayHelper
import app.viewutil.ViewUtils
import com.valmevik.camera.R
import com.valmevik.camera.edit.view.PhotoEditFrameColorView
import e8.b0_2
import e8.h_2

class MaterialTileAdapter(private val editView: PhotoEditFrameColorView) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val layoutInflater = LayoutInflater.from(editView.context)
    var items = mutableListOf<TitledIntPair>()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemViewHolder = holder as CompactFrameHolder
        val item = items[position]

        // This is the same request chain as in MaterialAdapter: item.secondaryValue is the image
        // source, and 4 dp in pixels is the argument to b0_2.
        val requestBuilder = com.bumptech.glide.b_2.e(editView.context).k(Drawable::class.java)
        (requestBuilder.z(requestBuilder.F(item.secondaryValue)).v(
            h_2(),
            b0_2(DisplayHelper.dpToPxInt(4))
        ) as com.bumptech.glide.j_2).C(itemViewHolder.iconView)

        itemViewHolder.titleView.text = item.title
        itemViewHolder.titleView.setTextColor(
            ViewUtils.getColor2(
                if (editView.selectedFrameMaterial == item) com.valmevik.lib_base.R.color.white else com.valmevik.lib_base.R.color.white_40_FF
            )
        )
        // INVISIBLE keeps the frame's space, so selecting a tile does not shift the layout.
        itemViewHolder.selectFrameView.visibility =
            if (editView.selectedFrameMaterial == item) View.VISIBLE else View.INVISIBLE
        itemViewHolder.itemView.setOnClickListener(FrameColorClickListener(editView, item, 1))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = layoutInflater.inflate(R.layout.photo_edit_material_item_view_holder, parent, false)
        return CompactFrameHolder(itemView)
    }
}
