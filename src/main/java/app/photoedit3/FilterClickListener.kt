package app.photoedit3

import android.view.View
import app.imaging.GLFilterManager
import com.jeremyliao.liveeventbus.LiveEventBus
import com.valmevik.camera.edit.view.filter.PhotoEditFilterListView

/**
 * The editor filter strip's buttons: kind 0 = cancel (no filter: the picked row is cleared, the
 * editor hears a null "PhotoEdit_OnLutFilterChanged" and renders again), kind 1 = random (a random
 * other row is picked as if tapped).
 */
class FilterClickListener(private val listView: PhotoEditFilterListView, private val kind: Int) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        val adapter = listView.filterAdapter ?: return
        when (kind) {
            0 -> {
                adapter.selectItem(-1)
                GLFilterManager.instanceRef?.get()?.selectedFilter = null
                listView.updateCancelButtonVisibility()
                LiveEventBus.get<Any?>("PhotoEdit_OnLutFilterChanged").post(null)
                LiveEventBus.get<Any?>("PhotoEdit_RequestRender").post(true)
            }
            else -> {
                val items = adapter.items
                if (items.isEmpty()) return
                val index = items.indices.filter { it != adapter.selectedPosition }.randomOrNull() ?: return
                adapter.selectItem(index)
                adapter.callback?.setFilterAt(index, items[index])
            }
        }
    }
}
