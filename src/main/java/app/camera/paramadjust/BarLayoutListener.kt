/*
 * Waits for the bar's item container to finish its next layout, then has the bar align its active
 * item to the text view in the holder. After that it removes itself from that container, whatever
 * the holder held.
 */
package app.camera.paramadjust

import android.view.View
import android.widget.TextView
import com.valmevik.camera.camera.view.paramadjust.CameraParamBarView
import kotlin.jvm.internal.Ref

class BarLayoutListener(
    val textHolder: Ref.ObjectRef<*>,
    val barView: CameraParamBarView
) : View.OnLayoutChangeListener {

    /** Aligns the bar's value label on [activeView] (none when null). */
    constructor(activeView: TextView?, barView: CameraParamBarView) :
        this(Ref.ObjectRef<TextView?>().apply { element = activeView }, barView)

    override fun onLayoutChange(
        view: View,
        left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        // A null element skips the alignment but still detaches the listener. Any element that is
        // not a TextView fails this cast.
        val targetView = textHolder.element as TextView?
        if (targetView != null) {
            val activeIndex = CameraParamBarView.activeIndex
            // Alignment runs only after layout has given the container's children their final
            // positions.
            barView.alignActiveItem(targetView)
        }
        // One-shot listener: detach after the first layout pass
        barView.linearLayoutContainer.removeOnLayoutChangeListener(this)
    }
}
