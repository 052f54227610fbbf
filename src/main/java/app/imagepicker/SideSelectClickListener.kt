/*
 * On click, sets the date stamp alignment to left in mode 0 and to right in every other mode. It
 * then refreshes the EffectEditView and notifies its listener.
 */
package app.imagepicker

import android.view.View
import app.frame.DatePosition
import com.valmevik.camera.edit.view.preset.EffectEditView

class SideSelectClickListener(private val view: EffectEditView, private val mode: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {

        when(mode) {


            0 -> {
                view.effectData.dateStamp.alignment = DatePosition.left
                // The view is redrawn from the new alignment before the listener gets the updated
                // data.
                view.updateViews()
                view.listener?.onEffectChanged(view.effectData)
            }


            else -> {
                view.effectData.dateStamp.alignment = DatePosition.right
                view.updateViews()
                view.listener?.onEffectChanged(view.effectData)
            }
        }
    }
}
