package filterdetail

import app.filter2.LutFilter
import filters.FrameType

/** What the filter detail editor reports to its host. */
interface FilterDetailEditListener {
    /** The value scale for the row [key] now stands at [value] (scale steps, not UI units). */
    fun onValueChanged(key: FilterDetailItemType, value: Int)

    /** Whether the editor offers an EV row. */
    fun isEvEnabled(): Boolean

    fun onFrameTypeChanged(frameType: FrameType)

    fun onClose()

    fun onRevert()

    fun onConfirm()

    /** The edited filter [filter] changed (the scale handler reports it after each move). */
    fun onFilterChanged(filter: LutFilter) {}
}
