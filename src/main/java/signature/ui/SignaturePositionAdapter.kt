/*
 * Shows one tinted icon per WatermarkPosition. The one equal to the SignatureConfigView's selected
 * position is yellow and the rest are white. A tap only reports the position through
 * setSelectedPosition; the adapter keeps no selection of its own and reads it back on each bind.
 */
package signature.ui

import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.ViewGroup
import com.valmevik.camera.R
import com.valmevik.camera.common.views.SignatureConfigView
import androidx.recyclerview.widget.RecyclerView
import app.filter2.WatermarkPosition
import com.valmevik.lib_base.R as BaseR
import app.viewutil.ViewUtils

class SignaturePositionAdapter(private val signatureView: SignatureConfigView) :
    RecyclerView.Adapter<SignaturePositionViewHolder>() {
    private val layoutInflater = LayoutInflater.from(signatureView.context)
    /**
     * Assigning a new list does not notify the adapter; the caller must do that.
     */
    var positions: List<WatermarkPosition> = mutableListOf()

    override fun getItemCount(): Int {
        return positions.size
    }

    override fun onBindViewHolder(holder: SignaturePositionViewHolder, position: Int) {
        val data = positions[position]
        val color = ViewUtils.getColor2(
            if (signatureView.getSelectedPosition() == data)
                BaseR.color.yellow_ffd600
            else
                BaseR.color.white
        )
        // The when is used as an expression, so it must cover every WatermarkPosition; a new
        // position will not compile until it has a drawable here.
        holder.icon.setImageResource(
            when (data) {
                WatermarkPosition.leftBottom -> R.drawable.pos_lb
                WatermarkPosition.leftTop -> R.drawable.pos_lt
                WatermarkPosition.rightBottom -> R.drawable.pos_rb
                WatermarkPosition.rightTop -> R.drawable.pos_rt
                WatermarkPosition.center -> R.drawable.pos_center
                WatermarkPosition.centerBottom -> R.drawable.pos_cb
            }
        )
        // SRC_ATOP paints the single colour over the drawable's opaque pixels only, so the icon
        // keeps its shape and loses its own colours.
        holder.icon.setImageTintMode(PorterDuff.Mode.SRC_ATOP)
        holder.icon.setImageTintList(ColorStateList.valueOf(color))
        holder.itemView.setOnClickListener {
            signatureView.setSelectedPosition(data)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SignaturePositionViewHolder {
        val view = layoutInflater.inflate(R.layout.position_item_view_holder, parent, false)
        return SignaturePositionViewHolder(view)
    }
}
