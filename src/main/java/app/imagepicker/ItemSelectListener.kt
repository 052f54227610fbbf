/*
 * Applies a picked item to the EffectEditView's effect data and notifies its listener. Mode 0 sets
 * the grain type. Every other mode sets the texture overlay type, picks a random variant for that
 * type and draws a new random seed.
 */
package app.imagepicker

import android.view.View
import app.frame.GrainType
import app.frame.OverlayType
import app.ui.action.TransactionHandler
import com.valmevik.camera.edit.view.preset.EffectEditView

class ItemSelectListener(private val editView: EffectEditView, private val mode: Int) : ImageItemListener {
    override fun onItemClick(position: Int, item: ImageItem, view: View) {

        when(mode) {


            0 -> {
                // The cast throws if the payload is not a GrainType.
                editView.effectData.grain.type = item.payload as GrainType
                editView.listener?.onEffectChanged(editView.effectData)
            }


            else -> {
                editView.effectData.texture.type = item.payload as OverlayType
                // The variant depends on the type set on the line above, so this order must be
                // kept.
                editView.effectData.texture.variant = TransactionHandler.pickRandomTexture(editView.effectData.texture.type)
                editView.effectData.texture.randomSeed = Math.random().toFloat()
                editView.listener?.onEffectChanged(editView.effectData)
            }
        }
    }
}
