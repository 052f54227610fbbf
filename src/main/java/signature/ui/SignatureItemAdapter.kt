/*
 * Binds each SignatureModel in items to a SignatureItemViewHolder row. The icon, text, tint and
 * padding depend first on whether the model is the add entry, then on its WatermarkType. Selection
 * is read back from the SignatureConfigView on every bind. Taps on a row or its delete badge go to
 * ConfigItemClickListener objects built from that view and model. Holders are reused, so each
 * branch sets again every view it relies on.
 */
package signature.ui

import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.valmevik.camera.R
import com.valmevik.camera.common.views.SignatureConfigView
import com.valmevik.lib_base.R as BaseR
import e8.b0_2
import app.filter2.SignatureManager
import app.filter2.SignatureModel
import app.filter2.WatermarkType
import app.viewutil.ViewUtils
import app.util4.DisplayHelper

class SignatureItemAdapter(private val signatureView: SignatureConfigView) :
    RecyclerView.Adapter<SignatureItemViewHolder>() {
    private val layoutInflater = LayoutInflater.from(signatureView.context)
    /**
     * Public and mutable; changing it does not refresh the list, so whoever edits it must notify
     * the adapter afterwards.
     */
    var items = mutableListOf<SignatureModel>()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: SignatureItemViewHolder, position: Int) {
        val data = items[position]
        val isAddModel = data.isAddModel
        val title = data.name
        // The add flag is checked before the type, so the add entry always gets the plus icon and
        // hides the text and delete badge, whatever type it carries.
        if (isAddModel) {
            holder.icon.setImageResource(R.drawable.icon_add_small)
            holder.icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE)
            holder.icon.setPadding(0, 0, 0, 0)
            holder.icon.setBackgroundResource(R.drawable.stroke_3dp_alpha50_bg)
            holder.deleteIcon.visibility = View.GONE
            holder.text.visibility = View.GONE
            holder.icon.visibility = View.VISIBLE
        } else {
            holder.icon.setBackgroundResource(0)
            holder.icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE)
            when (data.type) {
                WatermarkType.Text -> {
                    holder.icon.setImageResource(0)
                    holder.icon.setImageTintList(null)
                    holder.text.text = title
                    holder.deleteIcon.visibility = View.VISIBLE
                    holder.text.visibility = View.VISIBLE
                    holder.icon.visibility = View.GONE
                }
                WatermarkType.Image -> {
                    // Decodes the stored signature bitmap each time the row binds; nothing here
                    // caches it.
                    holder.icon.setImageBitmap(
                        SignatureManager.decodeSignatureBitmap(
                            signatureView.context,
                            data
                        )
                    )
                    holder.icon.setImageTintList(null)
                    holder.icon.setPadding(0, 0, 0, 0)
                    holder.deleteIcon.visibility = View.VISIBLE
                    holder.text.visibility = View.GONE
                    holder.icon.visibility = View.VISIBLE
                }
                WatermarkType.ValmevikWM -> {
                    holder.icon.setImageResource(data.iconRes)
                    holder.icon.setImageTintList(null)
                    holder.icon.setPadding(0, 0, 0, 0)
                    holder.deleteIcon.visibility = View.GONE
                    holder.text.visibility = View.GONE
                    holder.icon.visibility = View.VISIBLE
                }
                else -> {
                    // Any other type, None included, shows a white-tinted placeholder shrunk by
                    // 8dp top and bottom padding; the add, Image and ValmevikWM branches reset
                    // padding to zero, so a reused holder does not keep this inset.
                    val color = ViewUtils.getColor2(BaseR.color.white)
                    holder.icon.setImageResource(R.drawable.crop_aspect_none)
                    holder.icon.setImageTintMode(PorterDuff.Mode.SRC_ATOP)
                    holder.icon.setImageTintList(ColorStateList.valueOf(color))
                    holder.icon.setPadding(
                        0,
                        DisplayHelper.dpToPxInt(8),
                        0,
                        DisplayHelper.dpToPxInt(8)
                    )
                    holder.deleteIcon.visibility = View.GONE
                    holder.text.visibility = View.GONE
                    holder.icon.visibility = View.VISIBLE
                }
            }
        }

        // Every type except None gets the framed background through Glide, with the two
        // transformations applied in the order given. None sets it to transparent, so a recycled
        // holder drops the old frame.
        if (data.type != WatermarkType.None) {
            // Rounded frame behind the item icon
            Glide
                .with(signatureView.context)
                .asDrawable()
                .load(R.drawable.icon_frame_transparent)
                .transform(
                    e8.h_2(),
                    b0_2(DisplayHelper.dpToPxInt(4)),
                ).into(holder.iconBg)
        } else {
            holder.iconBg.setImageResource(BaseR.color.transparent)
        }
        // Selection is matched by name, so two models sharing a name both show the frame, and the
        // add entry never does.
        holder.selectFrame.visibility =
            if (signatureView.getSelectedSignature()?.name == title && !isAddModel) View.VISIBLE else View.GONE

        holder.itemView.setOnClickListener(ConfigItemClickListener(data, signatureView))

        // The arguments are swapped relative to the row listener, which picks a different
        // ConfigItemClickListener constructor for the delete badge.
        holder.deleteIcon.setOnClickListener(ConfigItemClickListener(signatureView, data))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SignatureItemViewHolder {
        val view = layoutInflater.inflate(R.layout.signature_item_view_holder, parent, false)
        return SignatureItemViewHolder(view)
    }
}
