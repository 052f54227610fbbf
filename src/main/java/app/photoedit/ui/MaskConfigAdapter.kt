/*
 * Fills the mask settings list with three row kinds, chosen from each EditOption's type: a switch,
 * a labeled seek bar and a brush/erase mode picker. Binding wires the seek bar and draw-mode rows
 * back to the owning PhotoEditMaskConfigView. The switch row calls the option's own onChange
 * instead. Changes arrive through updateItems or the task posted by postItemChanged.
 */
package app.photoedit.ui

import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.math.MathUtils as MediaUtils
import app.task.ScrollToPositionTask
import app.util4.DisplayHelper
import com.valmevik.camera.R
import com.valmevik.camera.edit.view.PhotoEditMaskConfigView
import com.valmevik.camera.edit.view.VLSeekBar
import com.valmevik.camera.edit.view.setListener
import app.camera.ui.TaskRunnable

class MaskConfigAdapter(
    val maskConfigView: PhotoEditMaskConfigView
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Backing list for the count, view type and bind lookups; adapter positions index it directly.
     */
    val items = ArrayList<EditOption>()

    fun postItemChanged(position: Int, item: EditOption) {
        // Posting defers the ScrollToPositionTask to the list view's message queue instead of
        // running it during the caller's current pass.
        PhotoEditMaskConfigView.getConfigItemListFor(maskConfigView).post(
            ScrollToPositionTask(position, this, item)
        )
    }

    /** Replaces the items and dispatches only the changed rows (TaskRunnable kind 16). */
    fun updateItems(list: List<EditOption>) = TaskRunnable(16, this, list).run()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // The value must match one of the EditControlType values handled in onCreateViewHolder, or
        // view creation throws.
        return items[position].type.value
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]

        when (holder) {
            is SwitchViewHolder -> {
                // The tag must be null or an Int drawable id, since any other type makes this cast
                // throw. A null tag leaves the icon from the recycled holder.
                val tag = item.tag as Int?
                tag?.let {
                    holder.icon.setImageResource(it)
                }
                holder.title.setText(item.label)

                val isOn = item.highlighted

                val switchCompat = holder.toggleSwitch
                // Clearing the listener first keeps setChecked from firing the previous item's
                // callback on a recycled holder.
                switchCompat.setOnCheckedChangeListener(null)
                switchCompat.setChecked(isOn)
                // Toggling hands the new state to the option's toggle callback (the mask switch).
                switchCompat.setOnCheckedChangeListener { buttonView, isChecked ->
                    item.onChange.invoke(isChecked)
                }
            }

            is EditAdapterViewHolder -> {
                holder.title.setText(item.label)

                val progress = item.position

                holder.seekBar.setKey(progress)
                holder.seekBar.setTag(item)
                // Stored on the seek bar so that SeekBarTouchListener can rebind this row on
                // ACTION_UP.
                holder.seekBar.positionInAdapter = position
                holder.seekBar.setProgress(item.defaultValue)

                holder.seekBar.setListener(
                    holder.adapter.maskConfigView
                )
                holder.seekBar.setInitProgressAndColors(0.5f, VLSeekBar.primaryColors)

                // The shown number comes from defaultValue at bind time, not from the seek bar's
                // live progress.
                val valueToShow = MediaUtils.lerpInt(0, item.defaultValue.toFloat(), 100).toInt()

                holder.valueText.setText(valueToShow.toString())
            }

            is DrawModeViewHolder -> {
                val iconBrush = R.drawable.icon_brush
                holder.brushIcon.setImageResource(iconBrush)

                val iconErase = R.drawable.icon_erase
                holder.eraseIcon.setImageResource(iconErase)

                // SRC_ATOP applies the tint only over the icons' opaque pixels, so their shapes
                // are kept.
                val mode = PorterDuff.Mode.SRC_ATOP
                holder.brushIcon.setImageTintMode(mode)
                holder.eraseIcon.setImageTintMode(mode)

                val isEnabled = item.enabled
                holder.bindEnabled(isEnabled)

                val brushIcon1 = holder.brushIcon
                // Brush passes 0 and erase passes 1 as the MaskToggleClickListener mode.
                brushIcon1.setOnClickListener(
                    MaskToggleClickListener(holder.adapter.maskConfigView, holder, 0)
                )

                val eraseIcon1 = holder.eraseIcon
                eraseIcon1.setOnClickListener(
                    MaskToggleClickListener(holder.adapter.maskConfigView, holder, 1)
                )
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            EditControlType.SWITCH_VIEW.value -> {
                LayoutInflater.from(
                    parent.getContext()
                ).inflate(
                    R.layout.mask_config_switch_item,
                    parent,
                    false
                ).let { SwitchViewHolder(it) }
            }
            EditControlType.SEEKBAR.value -> {
                LayoutInflater.from(
                    parent.getContext()
                ).inflate(
                    R.layout.adjust_bar_item_view,
                    parent,
                    false
                ).let {
                    // Inflating with the parent and attachToRoot false gives the view layout
                    // params generated by the RecyclerView, which is why this cast holds.
                    val lp = it.getLayoutParams() as RecyclerView.LayoutParams
                    lp.width = RecyclerView.LayoutParams.MATCH_PARENT
                    lp.height = DisplayHelper.dpToPxInt(55)
                    it.setLayoutParams(lp)
                    EditAdapterViewHolder(this@MaskConfigAdapter, it)
                }
            }
            EditControlType.DRAW_MODE.value -> {
                LayoutInflater.from(
                    parent.getContext()
                ).inflate(
                    R.layout.mask_config_draw_mode_item,
                    parent,
                    false
                ).let {
                    DrawModeViewHolder(this@MaskConfigAdapter, it)
                }
            }
            else -> throw IllegalArgumentException("Invalid view type")
        }
    }

}
