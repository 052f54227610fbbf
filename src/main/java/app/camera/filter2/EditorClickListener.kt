/*
 * Handles the filter detail editor's buttons, switched on action. Action 0 restores the selected
 * filter from its original snapshot when both have the same id, then passes the filter to the
 * listener and calls reset. Action 1 resets the filter to its defaults and refreshes the editor's
 * controls. Any other value saves the filter and calls commit. Every path changes
 * view.selectFilter in place rather than a copy.
 */
package app.camera.filter2

import android.view.View
import app.filter2.TextBackground
import com.bumptech.glide.c_2
import com.valmevik.camera.common.filterlist.FilterDetailEditView

class EditorClickListener(val view: FilterDetailEditView, val action: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                // Close button logic
                val tag = view.tag
                val message = "closeButton.setOnClickListener ${view.listener}"
                c_2.a_4.C(3, "$tag - $message")

                // Edits are undone only when the original snapshot is the same filter by id. If
                // the ids differ or either filter is null, the edited values are passed on as they
                // are.
                val filter = view.selectFilter
                if (filter != null) {
                    val originalFilter = view.originalFilter
                    if (originalFilter != null) {
                        if (originalFilter.id == filter.id) {
                            filter.strength = originalFilter.strength
                            filter.exposure = originalFilter.exposure
                            filter.grainStrength = originalFilter.grainStrength
                            filter.size = originalFilter.size
                            filter.vignette = originalFilter.vignette
                            filter.frameType = originalFilter.frameType
                        }
                    }
                }
                // With no listener set, the values are still restored but neither call is made.
                view.listener?.setFilterValue(view.selectFilter)
                view.listener?.reset()
            }
            1 -> {
                // Resets the filter's values to their defaults
                val filter = view.selectFilter
                if (filter != null) {
                    // Size is not reset here, although the close path restores it. Vignette goes
                    // through setDefaultVignette rather than a plain field copy.
                    filter.strength = filter.defaultStrength
                    filter.exposure = filter.defaultExposure
                    filter.grainStrength = filter.defaultGrainStrength
                    filter.setDefaultVignette()
                    filter.frameType = filter.defaultFrameType
                }
                view.updateRevertButton()
                view.updateFrameTypeVisibility()
                view.updateValueContainerVisibility()
                view.setAdapter.notifyDataSetChanged()
                // With no selected filter, the frame-type list falls back to ordinal 0.
                view.frameTypeRecyclerView.setSelected(
                    TextBackground.Companion.fromOrdinal(view.selectFilter?.defaultFrameType ?: 0)
                )
                view.updateFrameTypeVisibility()
                // Shows the restored value of the row at activeIndex, which must lie inside
                // filterItems or the lookup throws.
                view.horizontalScrollIndicator?.setValue(
                    FilterDetailEditView.getItemValue(
                        view.setAdapter.filterItems[view.setAdapter.activeIndex].key,
                        view.selectFilter
                    )
                )
            }
            else -> {
                // Stores the edited filter and notifies the listener
                view.selectFilter?.saveToStorage()
                view.listener?.commit()
            }
        }
    }
}
