package app.photoedit.ui

import android.content.res.ColorStateList
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.viewutil.ViewUtils
import com.brabemex.lib_base.view.base.BaseImageView
import com.valmevik.camera.R

/**
 * The freestyle mask's draw-mode row (mask_config_draw_mode_item): a brush and an eraser icon, the
 * active one tinted yellow. Their clicks (MaskToggleClickListener 0 / 1) switch the mode in the
 * mask config and here.
 */
class DrawModeViewHolder(val adapter: MaskConfigAdapter, itemView: View) : RecyclerView.ViewHolder(itemView) {
    val brushIcon: BaseImageView = itemView.findViewById(R.id.tab_icon_1)
    val eraseIcon: BaseImageView = itemView.findViewById(R.id.tab_icon_2)

    /** Binds the row's enabled state and shows the mask config's current mode. */
    fun bindEnabled(enabled: Boolean) {
        itemView.alpha = if (enabled) 1f else 0.4f
        brushIcon.isEnabled = enabled
        eraseIcon.isEnabled = enabled
        setDrawMode(adapter.maskConfigView.config.freeStyleMask.isDrawMode)
    }

    /** Tints the brush when drawing, the eraser when erasing. */
    fun setDrawMode(isDrawMode: Boolean) {
        val active = ColorStateList.valueOf(ViewUtils.getColor2(com.valmevik.lib_base.R.color.yellow_ffd600))
        val inactive = ColorStateList.valueOf(ViewUtils.getColor2(com.valmevik.lib_base.R.color.white))
        brushIcon.imageTintList = if (isDrawMode) active else inactive
        eraseIcon.imageTintList = if (isDrawMode) inactive else active
    }
}
