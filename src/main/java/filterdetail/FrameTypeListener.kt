package filterdetail

import filters.FrameType

/** Told when a frame type is tapped in the frame type list. */
interface FrameTypeListener {
    fun onFrameTypeSelected(frameType: FrameType)
}
