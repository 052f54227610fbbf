/*
 * Reacts to event values for the filter pop view according to the type given at construction.
 * Types 0 to 4 check the value's type and redraw the view. Types 5 and 6 rebuild the shared LUT
 * list and push it into the adapter. Any other type only refreshes the recycler rows.
 */
package app.camera.delegate

import androidx.lifecycle.Observer
import app.camera.CaptureType
import app.exif.TimerItem
import app.filter2.FilterStorageManager
import camera.CameraFilterManager
import com.bumptech.glide.c_2
import com.jeremyliao.liveeventbus.LiveEventBus
import com.valmevik.camera.camera.view.pop.CameraFilterPopView

/**
 * CameraFilterPopView 的观察者，按 type 分派
 */
class FilterPopObserver(val popView: CameraFilterPopView, val type: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (type) {
            0 -> {
                // The cast throws if the event carries a different type; the value itself is not
                // used afterwards.
                value as TimerItem

                popView.refresh()
            }
            1 -> {
                value as CaptureType

                popView.refresh()
            }
            2 -> {
                value as Int?

                popView.refresh()
            }
            3 -> {
                value as String?

                popView.refresh()
            }
            4 -> {
                value as Boolean?

                popView.refresh()
            }
            5 -> {
                value as String?
                refreshLutList(value)
            }
            6 -> {
                value as Unit?

                c_2.b()
                c_2.a_4.C(3, "CameraFilterPopView - refreshLutList by Camera_FiltersChange")
                CameraFilterManager.refreshLutList()
                popView.filterListAdapter?.updateItems(CameraFilterManager.lutList)
            }
            else -> {
                value as Boolean?

                popView.filterRecyclerView.adapter?.notifyDataSetChanged()
            }
        }

    }

    /**
     * Rebuilds the LUT list, then selects the stored filter with this id if one exists and keeps
     * the current filter otherwise. It then updates the adapter and posts true to the
     * show-pop-view event. A null id throws.
     */
    private fun refreshLutList(id: String?) {
        val msg = "refreshLutList id $id"
        c_2.b()
        c_2.a_4.C(3, "CameraFilterPopView - $msg")
        CameraFilterManager.refreshLutList()
        val filter = FilterStorageManager.getFilterById(id!!)
        if (filter != null) {
            CameraFilterManager.filter = filter
        }
        popView.filterListAdapter?.updateItems(CameraFilterManager.lutList)
        LiveEventBus.get<Any>("Camera_ShowFilterPopView").post(true)
    }

}
