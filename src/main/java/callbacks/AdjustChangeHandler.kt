package callbacks

import app.camera.filter.CameraFilterViewModel
import app.filter2.LutFilter
import camera.CameraFilterManager

/**
 * The filter introduction popup's life callback opened from the filter manager (kind 18): when the
 * popup closes and the camera's filter is now the introduced one (the popup's add button took it
 * up), the manager is told the filter was applied (it closes); otherwise nothing changes.
 */
class AdjustChangeHandler(
    private val viewModel: CameraFilterViewModel,
    private val originalFilter: LutFilter?,
    private val filter: LutFilter,
    private val kind: Int
) : fh.f_2 {
    override fun onDismiss() {
        val current = CameraFilterManager.currentFilter
        if (current != null && current.id == filter.id && current.id != originalFilter?.id) {
            viewModel.filterApplied.postValue(true)
        }
    }
}
