package selection

import androidx.recyclerview.widget.RecyclerView
import app.camera.filter2.FilterListView
import app.filter2.LutFilter
import app.imaging.GLFilterManager
import com.brabemex.lib_base.view.recycler.CenterLayoutManager
import com.jeremyliao.liveeventbus.LiveEventBus
import com.valmevik.camera.edit.view.filter.PhotoEditFilterListView

/**
 * The photo editor's filter strip (PhotoEditFilterListView) as its adapter's callback. A new row
 * becomes the editor's filter: the manager takes it, the editor hears
 * "PhotoEdit_OnLutFilterChanged" (its filter detail and adjust values follow) and renders again.
 * A tap on the picked row opens that filter's detail editor ("PhotoEdit_RequestShowFilterDetailEdit").
 */
class FilterSelectListener(
    private val listView: PhotoEditFilterListView,
    private val manager: GLFilterManager,
) : FilterListView {

    override fun getRecyclerView(): RecyclerView = listView.filterListView

    override fun getLayoutManager(): CenterLayoutManager = listView.filterListView.layoutManager as CenterLayoutManager

    override fun setFilterAt(position: Int, targetFilter: LutFilter) {
        manager.selectedFilter = targetFilter
        listView.updateCancelButtonVisibility()
        LiveEventBus.get<Any?>("PhotoEdit_OnLutFilterChanged").post(targetFilter)
        LiveEventBus.get<Any?>("PhotoEdit_RequestRender").post(true)
    }

    override fun setCurrentFilter(targetFilter: LutFilter) {
        LiveEventBus.get<Any?>("PhotoEdit_RequestShowFilterDetailEdit").post(targetFilter)
    }
}
