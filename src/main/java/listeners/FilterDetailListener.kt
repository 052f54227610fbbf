package listeners

import app.camera.delegate.CameraDelegate
import app.filter2.LutFilter
import camera.CameraFilterManager
import com.valmevik.camera.camera.view.pop.CameraFilterPopView
import filterdetail.FilterDetailEditListener
import filterdetail.FilterDetailItemType
import filters.FrameType

/**
 * The filter popup's detail editor host ([kind] 28): scale moves edit the shown filter and the
 * camera previews it at once; close puts the filter back as it was when opened, revert returns
 * it to its defaults, confirm keeps and stores it.
 */
class FilterDetailListener(val kind: Int, private val view: CameraFilterPopView) : FilterDetailEditListener {

    private val editor get() = CameraFilterPopView.filterDetailEditViewOf(view)

    override fun onValueChanged(key: FilterDetailItemType, value: Int) {
        // The popup's scale handler maps the active row's scale value onto the filter.
        CameraDelegate(kind, editor).onScaleScroll(value)
        editor.selectFilter?.let { onFilterChanged(it) }
    }

    /** The camera offers the EV row (the editor does not). */
    override fun isEvEnabled(): Boolean = true

    override fun onFrameTypeChanged(frameType: FrameType) {
        val filter = editor.selectFilter ?: return
        filter.frameType = frameType.ordinal
        editor.updateRevertButton()
        onFilterChanged(filter)
    }

    override fun onClose() {
        editor.originalFilter?.let { CameraFilterManager.setFilter(it) }
        CameraFilterPopView.hideFilterDetailPanel(view)
    }

    override fun onRevert() {
        val filter = editor.selectFilter ?: return
        filter.revertToDefaults()
        editor.updateRevertButton()
        onFilterChanged(filter)
    }

    override fun onConfirm() {
        editor.selectFilter?.let {
            it.saveToStorage()
            CameraFilterManager.setFilter(it)
        }
        CameraFilterPopView.hideFilterDetailPanel(view)
    }

    /** The edited filter goes to the camera so the preview follows the editor. */
    override fun onFilterChanged(filter: LutFilter) {
        CameraFilterManager.setFilter(filter)
    }
}
