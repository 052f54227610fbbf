package scroll

import androidx.recyclerview.widget.RecyclerView
import com.brabemex.lib_base.view.recycler.CenterLayoutManager
import com.valmevik.camera.camera.view.pop.CameraFilterPopView

/**
 * Posted by the filter popup after it marks a filter row: once the pending layout has run, the
 * strip scrolls the row to its centre ([kind] 3 is the filter strip).
 */
class ScrollToPositionTask(
    private val layoutManager: CenterLayoutManager,
    private val view: CameraFilterPopView,
    private val position: Int,
    private val kind: Int
) : Runnable {
    override fun run() {
        layoutManager.smoothScrollToPosition(view.filterRecyclerView, RecyclerView.State(), position)
    }
}
