/*
 * Copies seekbar and picker events from an EffectEditView into its effectData, then reports the
 * changed data to the view's listener. onSeekStart clears editView.refresh, and onSeekProgress
 * sets it to the seekbar that moved. While refresh is set, EffectTouchListener in mode 0 sends all
 * later touches straight to that seekbar. containsPoint accepts a touch offset only when its
 * horizontal part is larger than its vertical part. The label and track-colour hooks pass through
 * to VLSeekBar extension functions.
 */
package app.imagepicker

import android.graphics.PointF
import android.view.View
import app.frame.LightLeakType
import app.photoedit.ui.SeekBarListener
import app.ui.action.TransactionHandler
import app.util6.formatProgress
import app.util6.trackColor
import com.valmevik.camera.edit.view.VLSeekBar
import com.valmevik.camera.edit.view.preset.EffectEditView

class EffectEditTouchHandler(val editView: EffectEditView) : ImageItemListener, SeekBarListener {
    override fun onSeekStart(seekBar: VLSeekBar) {
        editView.refresh = null
    }

    override fun onItemClick(position: Int, item: ImageItem, view: View) {
        // The cast throws if the clicked item's payload is not a LightLeakType.
        editView.effectData.light.type = item.payload as LightLeakType
        // The type must be set first, because the random variant is chosen for the newly selected
        // light type.
        editView.effectData.light.variant = TransactionHandler.pickRandomLight(editView.effectData.light.type)
        // The seed falls in [0, 1), so each pick gets a new random placement.
        editView.effectData.light.randomSeed = Math.random().toFloat()
        editView.listener?.onEffectChanged(editView.effectData)
    }

    override fun onSeekProgress(seekBar: VLSeekBar, progress: Float) {
        com.bumptech.glide.c_2.a_4.C(3, editView.TAG + " - onTouchEvent onProgressChanged")
        // This is set for any seekbar that reports progress, even one that matches none of the
        // four branches below.
        editView.refresh = seekBar
        if(seekBar == editView.grainSeekbar) {
            editView.effectData.grain.intensity = progress
        }
        else if(seekBar == editView.lightEffectSeekbar) {
            editView.effectData.light.intensity = progress
        }
        else if(seekBar == editView.textureSeekbar) {
            editView.effectData.texture.intensity = progress
        }
        else if(seekBar == editView.glitchSeekbar) {
            editView.effectData.glitch.intensity = progress
        }

        // The listener is notified after every progress step, even when no field above changed.
        editView.listener?.onEffectChanged(editView.effectData)
    }

    override fun containsPoint(key: PointF): Boolean {
        com.bumptech.glide.c_2.a_4.C(3, editView.TAG + " - onTouchEvent canChangeProgressByTouching " + key)
        val relativeX = key.x
        val relativeY = key.y
        // A mostly horizontal offset such as (30, -10) returns true. Ties such as (10, 10) and
        // mostly vertical offsets return false.
        return if (Math.abs(relativeX) > Math.abs(relativeY)) {
            true
        } else {
            false
        }
    }

    override fun resolveIndex(view: VLSeekBar, x: Boolean): Int {
        return view.trackColor(x)
    }

    override fun formatLabel(view: VLSeekBar, trackX: Float): String {
        return view.formatProgress(trackX)
    }
}
