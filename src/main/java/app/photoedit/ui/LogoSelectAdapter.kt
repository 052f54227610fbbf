/*
 * Lists LogoSelection entries for a PhotoEditFrameSelectView. Built-in entries (disabled or
 * visible) show a drawable resource, and others load an image through Glide. Each row's selection
 * highlight follows the item's own isSelected flag. The row and its delete icon each get an
 * ItemClickListener, which selects or offers deletion.
 */
package app.photoedit.ui

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.frame.LogoSelection
import app.transform.CropTransformation
import app.transform.RoundedCornerTransformation
import app.util4.DisplayHelper
import app.viewutil.ViewUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.valmevik.camera.R
import com.valmevik.camera.edit.view.PhotoEditFrameSelectView
import com.valmevik.lib_base.R as LibBaseR

class LogoSelectAdapter(private val selectView: PhotoEditFrameSelectView) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(selectView.context)

    /**
     * Every element must be a LogoSelection, or the cast in onBindViewHolder throws.
     */
    var items: List<Any> = ArrayList()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val logoHolder: LogoItemViewHolder = holder as LogoItemViewHolder
        val item = items[position] as LogoSelection

        // A recycled holder may still have a Glide load in flight; clearing it stops that load
        // from overwriting the resource image set below.
        Glide.with(selectView.context).clear(logoHolder.icon)
        // disabled is checked before visible, so a disabled entry gets the stroked background even
        // if it is also visible; in both cases item.index is used as a drawable resource id.
        if (item.disabled) {
            logoHolder.icon.setBackgroundResource(R.drawable.stroke_3dp_alpha50_bg)
            logoHolder.icon.setImageResource(item.index)
            logoHolder.icon.setScaleType(ImageView.ScaleType.CENTER)
        } else if (item.visible) {
            logoHolder.icon.setBackgroundResource(R.drawable.icon_logo_bg)
            logoHolder.icon.setImageResource(item.index)
            logoHolder.icon.setScaleType(ImageView.ScaleType.CENTER)
        } else {
            logoHolder.icon.setBackgroundResource(R.drawable.stroke_3dp_alpha50_bg)
            // The request built from logoSuffix is cropped, then rounded with a 3 dp corner
            // radius.
            val defaultTransformation = Glide.with(selectView.context)
                .`as`(Drawable::class.java)
                .F(item.logoSuffix)
                .transform(CropTransformation(), RoundedCornerTransformation(DisplayHelper.dpToPxInt(3))) as RequestBuilder<*>
            defaultTransformation.into(logoHolder.icon)
        }

        logoHolder.title.text = item.logoPrefix

        // Selection comes from the item itself, unlike FrameSelectAdapter, which asks the view
        // which item is current.
        val isCurrent = item.isSelected
        logoHolder.title.setTextColor(ViewUtils.getColor2(if(isCurrent) LibBaseR.color.white else LibBaseR.color.white_40_FF))
        logoHolder.selectFrame.setVisibility(if(isCurrent) View.VISIBLE else View.GONE )
        // This depends only on visible, so a disabled entry that is not visible still shows the
        // delete icon.
        logoHolder.deleteIcon.setVisibility(if(item.visible) View.GONE else View.VISIBLE )

        // Fresh listeners are made on each bind so a recycled row never keeps the previous item.
        logoHolder.itemView.setOnClickListener(ItemClickListener(item, selectView))
        logoHolder.deleteIcon.setOnClickListener(ItemClickListener(selectView, item))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewResId = R.layout.photo_edit_logo_item_view_holder
        return LogoItemViewHolder(inflater.inflate(viewResId, parent, false)!!)
    }
}
