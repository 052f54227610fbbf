/*
 * Landscape version of the edit-parameter list. It uses its own row layout and also sets the
 * spacer's height.
 */
package app.camera.filter2

import android.view.View
import android.view.ViewGroup
import app.util4.DisplayHelper
import com.valmevik.camera.R

class LandSetFilterAdapter(filterItems: List<FilterDetailItem>) :
    SetFilterAdapter(filterItems) {

    override fun bindItem(holder: FilterSetViewHolder, position: Int) {
        val emptyView = holder.emptyView
        // The parent's bindItem then sets the width to the same value, so the spacer is square.
        // For example, a 1080 px short side at 3x density gives 540 − 90 = 450 px.
        emptyView.layoutParams = emptyView.layoutParams.apply {
            height =
                DisplayHelper.getShortSide() / 2 - DisplayHelper.dpToPxInt(30)
        }
        super.bindItem(holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterSetViewHolder {
        return createSetViewHolder(parent)
    }

    override fun createSetViewHolder(parent: ViewGroup): FilterSetViewHolder {
        val view = View.inflate(parent.context,
            R.layout.camera_item_camera_set_view_land_holder, null
        )
        return FilterSetViewHolder(view)
    }
}
