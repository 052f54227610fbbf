/*
 * Caches the four child views of camera_shutter_sound_holder once per holder, so binding does no
 * repeated lookups. Each id must exist with the cast type: a missing id makes a null cast throw,
 * and a different view class throws ClassCastException, both while onCreateViewHolder runs.
 */
package app.camera.settings

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brabemex.lib_base.view.base.BaseImageView
import com.valmevik.camera.R

class ShutterSoundViewHolder(
    itemView: View
) : RecyclerView.ViewHolder(itemView) {

    val playerFrame: FrameLayout
    val checkIcon: BaseImageView
    val nameText: TextView
    val proIcon: BaseImageView

    init {
        val viewById = itemView.findViewById<View>(R.id.fl_player)
        playerFrame = viewById as FrameLayout
        val checkIcon = itemView.findViewById<View>(R.id.iv_check)
        this.checkIcon = checkIcon as BaseImageView
        val nameText = itemView.findViewById<View>(R.id.tv_name)
        this.nameText = nameText as TextView
        val proIcon = itemView.findViewById<View>(R.id.iv_pro)
        this.proIcon = proIcon as BaseImageView
    }
}
