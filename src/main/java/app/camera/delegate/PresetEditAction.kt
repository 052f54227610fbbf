/*
 * Runs one of three deferred edits chosen by kind, casting its three untyped arguments to what
 * that kind needs; a wrong type throws ClassCastException when invoked.
 */
package app.camera.delegate

import android.view.ViewGroup
import app.album.MediaItemAdapter
import com.valmevik.camera.camera.view.pop.CameraPresetDetailEditView
import com.valmevik.camera.data.MediaData
import com.valmevik.camera.edit.view.curve.CurveAdjustView

class PresetEditAction(
    private val first: Any,
    private val second: Any,
    private val third: Any,
    private val kind: Int
) : Function0<Unit> {

    override fun invoke() {
        val start = kind
        when (start) {
            // Kinds 0 and 1 detach the curve view from its parent and clear the split-tone or
            // curve page reference on the edit view.
            0 -> {
                (first as ViewGroup).removeView(second as CurveAdjustView)
                (third as CameraPresetDetailEditView).splitTonePage = null
            }
            1 -> {
                (first as ViewGroup).removeView(second as CurveAdjustView)
                (third as CameraPresetDetailEditView).curvePage = null
            }
            else -> {
                val paramsList = first as ArrayList<MediaData>
                val adapter = second as MediaItemAdapter
                val callback = third as Function0<*>
                // Works on a clone of the adapter's items; each remove drops the first equal entry
                // and ignores items not present.
                val copy = adapter.items.clone() as MutableList<MediaData>
                for (param in paramsList) {
                    copy.remove(param)
                }
                adapter.setItems(copy)
                adapter.selectionListener.onItemsChanged()
                // The callback runs before selectedItems is cleared, so it can still read the
                // selection.
                callback.invoke()
                adapter.selectedItems.clear()
            }
        }
    }
}
