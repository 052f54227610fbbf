/*
 * Landscape variant of the filter list: it keeps the parent's binding and selection logic and only
 * swaps the row view.
 */
package app.camera.filter2

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.filter2.LutFilter
import app.util4.DisplayHelper
import com.brabemex.lib_base.base.BaseApp
import com.valmevik.camera.R

class LandFilterAdapter(filters: ArrayList<LutFilter>) : VerticalFilterAdapter(filters) {
    /**
     * viewType is ignored, so the parent's wider type 1 row is never used here. Every row gets the
     * 132 by 72 dp land layout, inflated with no parent.
     */
    override fun createVerticalViewHolder(parent: ViewGroup, viewType: Int): FilterViewHolder {
        return createLandViewHolder(parent)
    }

    private fun createLandViewHolder(parent: ViewGroup): SelectedFilterViewHolder {
        val view = View.inflate(
            BaseApp.appHolder.appContext,
            R.layout.camera_item_camera_land_view_holder,
            null
        )
        val layoutParams = RecyclerView.LayoutParams(
            DisplayHelper.dpToPxInt(132),
            DisplayHelper.dpToPxInt(72)
        )
        view.layoutParams = layoutParams
        return SelectedFilterViewHolder(view)
    }

    override fun bindItem(holder: FilterViewHolder, position: Int) {
        super.bindItem(holder, position)
    }
}
