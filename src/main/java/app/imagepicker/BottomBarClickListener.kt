package app.imagepicker

import android.view.View
import com.valmevik.camera.edit.view.preset.PresetEditBottomBarView

/** Click listener of a bottom bar's buttons: [index] 0 revert, 1 close, 2 done, passed to the bar's listener. */
class BottomBarClickListener(private val bar: PresetEditBottomBarView, private val index: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val listener = bar.listener ?: return
        when (index) {
            0 -> listener.onRevert()
            1 -> listener.onCancel()
            else -> listener.onDone()
        }
    }
}
