/*
 * Binds the camera pop menu's rows into a RecyclerView, reading layout and style options from the
 * owning CameraPopMenuView. Each item is either a title or a normal row. getItemViewType tells
 * them apart, onCreateViewHolder sizes the row and icon for that type and style, and
 * onBindViewHolder paints text, icon, background, check mark, pro badge and red dot from the
 * item's flags. Every holder is a FilterItemViewHolder, so the cast in binding holds for both
 * types.
 */
package app.camera.delegate

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.imagepicker.ItemClickListener
import app.util4.CommonUtils
import app.util4.DisplayHelper
import com.brabemex.lib_base.view.base.BaseImageView
import com.valmevik.camera.R as CameraR
import com.valmevik.camera.camera.view.pop.CameraPopMenuView
import com.valmevik.lib_base.R
import version.library.ByteHolder

class CameraPopMenuAdapter(val view: CameraPopMenuView, list: ArrayList<CameraPopMenuViewItemData>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View type for title rows; normal rows use 0, and onCreateViewHolder gives them 30 dp height
     * against 28 dp for titles.
     */
    private val selectedViewType = 1
    var listener: ByteHolder? = null
    val list = list

    override fun getItemViewType(position: Int): Int {
        if (list[position].isTitle) {
            return selectedViewType
        }
        return 0
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as FilterItemViewHolder
        val listData = list.get(position)
        val name = listData.text
        holder.textView.text = name
        var textColor: Int
        var bg: Int

        // Selected rows of both kinds end up with this yellow text; unselected title rows set
        // white directly, and unselected normal rows replace it with white below.
        val titleTextColor = view.resources.getColor(R.color.yellow_ffd600)
        textColor = titleTextColor
        if (listData.isTitle) {
            bg = view.resources.getColor(R.color.transparent)
            holder.itemContainer.setBackgroundColor(bg);
            val isSelected = listData.isSelected
            val imageSource = listData.imageResId
            if (isSelected) {
                holder.imageView.setImageResource(imageSource)
                holder.imageView.visibility = View.VISIBLE;
                holder.textView.setTextColor(titleTextColor);
            } else {
                holder.textView.setTextColor(Color.WHITE);
                holder.imageView.visibility = View.INVISIBLE;
            }
            holder.checkIcon.visibility = View.GONE
            holder.imageView.imageTintList = null
        } else {
            view.resources.getColor(R.color.white)

            // In mix style, text is hidden when empty. The icon comes from imageResId when it is
            // above 0, else from imageBitmap, else it is removed, so a resource id wins over a
            // bitmap.
            if (view.mixStyle) {
                if (listData.text.isNotEmpty()) {
                    holder.textView.visibility = View.VISIBLE
                } else {
                    holder.textView.visibility = View.GONE
                }
                if (listData.imageResId > 0) {
                    holder.imageView.visibility = View.VISIBLE
                    holder.imageView.setImageResource(listData.imageResId)
                } else {
                    val bitmap = listData.imageBitmap
                    if (bitmap != null) {
                        holder.imageView.visibility = View.VISIBLE
                        holder.imageView.setImageBitmap(bitmap)
                    } else {
                        holder.imageView.visibility = View.GONE
                    }
                }
            } else {

                // Without mix style, the icon is shown from imageResId whenever the view's
                // showIcon is on.
                if (view.showIcon) {
                    holder.imageView.visibility = View.VISIBLE
                    holder.imageView.setImageResource(listData.imageResId)
                } else {
                    holder.imageView.visibility = View.GONE
                }
            }

            if (listData.isSelected) {
                bg = view.resources.getColor(CameraR.color.black)
                holder.itemContainer.setBackgroundColor(bg)
                if (view.showCheckIcon) {
                    holder.checkIcon.visibility = View.VISIBLE
                } else {
                    holder.checkIcon.visibility = View.GONE
                }

            } else {
                textColor = view.resources.getColor(R.color.white)
                bg = view.resources.getColor(R.color.transparent)
                holder.itemContainer.setBackgroundColor(bg)
                // INVISIBLE keeps a blank slot the size of the check mark, so unselected rows line
                // up with the checked one.
                if (view.showCheckIcon) {
                    holder.checkIcon.visibility = View.INVISIBLE
                } else {
                    holder.checkIcon.visibility = View.GONE
                }
            }

            holder.textView.setTextColor(textColor)
            // Tinting with textColor makes a tinted icon yellow when selected and white otherwise.
            if (listData.isTintIconImage) {
                holder.imageView.imageTintList = ColorStateList.valueOf(textColor)
            } else {
                holder.imageView.imageTintList = null
            }
        }

        // The click listener captures the bound position, so a row moved without a rebind still
        // reports its old index.
        holder.itemContainer.setOnClickListener(ItemClickListener(this, position, 2))
        holder.textView.textSize = view.textSizeSP
        val proVisibility = if (listData.isPro) View.VISIBLE else View.GONE
        holder.proIcon.visibility = proVisibility
        // The holder's bottomDivider serves as the red-dot view; INVISIBLE when off keeps its
        // space in the row.
        val redDotView = holder.bottomDivider
        if (listData.showRedDot) {
            redDotView.visibility = View.VISIBLE
        } else {
            redDotView.visibility = View.INVISIBLE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Inflated with no parent, so width MATCH_PARENT and height WRAP_CONTENT are set here by
        // hand; the inner container then gets the per-type height.
        val view = View.inflate(view.context, CameraR.layout.camera_pop_menu_item_view_holder, null)
        val layoutParams =
            RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT
            )
        view.layoutParams = layoutParams
        val container = view.findViewById<View>(CameraR.id.radio_item_container)
        val lp = container.layoutParams
        lp.height = DisplayHelper.dpToPxInt(if (viewType == 0) 30 else 28)
        container.layoutParams = lp
        val imageView = view.findViewById<BaseImageView>(CameraR.id.imageView)
        val ivLayoutParams = imageView.layoutParams as ViewGroup.MarginLayoutParams
        if (this.view.mixStyle) {
            // Mix style makes the icon twice as wide as tall: an iconSizeDP of 30 gives 60 by 30
            // dp.
            ivLayoutParams.width = CommonUtils.dpToPx(this.view.iconSizeDP * 2f)
            ivLayoutParams.height = CommonUtils.dpToPx(this.view.iconSizeDP)
        } else {
            ivLayoutParams.width = CommonUtils.dpToPx(this.view.iconSizeDP)
            ivLayoutParams.height = CommonUtils.dpToPx(this.view.iconSizeDP)
        }
        ivLayoutParams.leftMargin = CommonUtils.dpToPx(this.view.iconLeftMarginDP)
        imageView.layoutParams = ivLayoutParams

        val textView = view.findViewById<TextView>(CameraR.id.textView)
        val textViewLayoutParams = textView.layoutParams as ViewGroup.MarginLayoutParams
        textViewLayoutParams.leftMargin = CommonUtils.dpToPx(this.view.textViewLeftMarginDP)
        textView.layoutParams = textViewLayoutParams

        return FilterItemViewHolder(view)
    }

}
