package filterdetail

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import com.valmevik.camera.common.filterlist.FilterDetailEditView

/**
 * When the edit item row comes to rest, the item the snap helper centred becomes the selected
 * one. The leading and trailing placeholders (icon 0) are never selected, and the item already
 * selected is left alone (selecting it again would reset its value).
 */
class EditItemSnapScrollListener(
    private val snapHelper: SnapHelper,
    private val view: FilterDetailEditView
) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState != RecyclerView.SCROLL_STATE_IDLE) {
            return
        }
        val layoutManager = recyclerView.layoutManager ?: return
        val snapView = snapHelper.findSnapView(layoutManager) ?: return
        val position = layoutManager.getPosition(snapView)
        val items = view.setAdapter.items
        if (position !in items.indices || items[position].icon == 0) {
            return
        }
        if (position != view.setAdapter.selectedIndex) {
            FilterDetailEditView.selectEditItem(view, position)
        }
    }
}
