/*
 * When the edit-parameter list stops scrolling, finds the item the snap helper settled on and
 * makes it the editor's active parameter, then refreshes the selection and frame-type controls.
 */
package app.camera.filter2

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.s0_2
import com.bumptech.glide.c_2
import com.valmevik.camera.common.filterlist.FilterDetailEditView

class FilterScrollListener(private val snapHelper: s0_2, private val editView: FilterDetailEditView) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // 0 is RecyclerView's idle state, so this runs only once scrolling and any fling have
        // stopped.
        if (newState == 0) {
            val layoutManager = editView.setLayoutManager
            val snapView = snapHelper.findSnapView(layoutManager)
            if (snapView != null) {
                val position = recyclerView.getChildAdapterPosition(snapView)
                val adapter = editView.setAdapter
                // An unchanged position does nothing. activeIndex is updated before the editor
                // callbacks run.
                if (adapter.activeIndex != position) {
                    adapter.activeIndex = position
                    val logMessage = "当前状态  $position"
                    c_2.b()
                    c_2.a_4.C(3, "NOTAG - $logMessage")
                    FilterDetailEditView.onSetItemSelected(editView, position)
                    editView.updateFrameTypeVisibility()
                }
            }
        }
    }
}
