/*
 * Lists OverlayBase frames in a RecyclerView for a PhotoEditFrameSelectView. Each bind loads the
 * item's image through Glide into the icon, sets the label, and highlights the row the view
 * reports as current. A click hands the item to the view's itemClickListener and then refreshes
 * all the view's lists.
 */
package app.photoedit.ui

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.frame.OverlayBase
import app.transform.CropTransformation
import app.transform.RoundedCornerTransformation
import app.util4.DisplayHelper
import app.viewutil.ViewUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.valmevik.camera.R
import com.valmevik.camera.edit.view.PhotoEditFrameSelectView
import com.valmevik.lib_base.R as LibBaseR

class FrameSelectAdapter(val selectView: PhotoEditFrameSelectView) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(selectView.context)

    /**
     * Every element must be an OverlayBase, or the cast in onBindViewHolder throws; assigning a
     * new list does not notify the RecyclerView by itself.
     */
    var items: List<Any> = ArrayList()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This cast holds because onCreateViewHolder only ever returns FrameItemViewHolder.
        val holder: FrameItemViewHolder = holder as FrameItemViewHolder
        val item = items[position] as OverlayBase

        val drawableRequest = Glide.with(selectView.context).`as`(Drawable::class.java)
        // The request built from item.borderWidth is cropped, then rounded with a 4 dp corner
        // radius converted to pixels.
        val defaultTransformation = drawableRequest.z(drawableRequest.F(item.borderWidth))
        .transform(CropTransformation(), RoundedCornerTransformation(DisplayHelper.dpToPxInt(4))) as RequestBuilder<*>
        defaultTransformation.into(holder.icon)

        holder.title.text = item.label

        // The current check sets both the title colour (white against white_40_FF) and the
        // selection frame, so only the current frame is highlighted.
        val isCurrent = PhotoEditFrameSelectView.isCurrentLogo(selectView, item)
        holder.title.setTextColor(ViewUtils.getColor2(if(isCurrent) LibBaseR.color.white else LibBaseR.color.white_40_FF))
        holder.selectFrame.setVisibility(if(PhotoEditFrameSelectView.isCurrentLogo(selectView, item)) View.VISIBLE else View.GONE )
        // The lambda captures this position's item; the listener is optional, but the lists are
        // refreshed even when it is null.
        holder.itemView.setOnClickListener {
            selectView.itemClickListener?.onItemClicked(selectView, item)
            selectView.refreshAllLists()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewResId = R.layout.photo_edit_frame_item_view_holder
        // attachToRoot is false because the RecyclerView attaches the row itself.
        return FrameItemViewHolder(inflater.inflate(viewResId, parent, false)!!)
    }
}
