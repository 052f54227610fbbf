package video

import androidx.media3.common.C

/**
 * The display's vsync timing used to release video frames on time: the vsync period and the
 * offset into it at which a frame is released (both unset until a display refresh rate is known).
 */
class FrameTimer {
    var vsyncDurationNs: Long = C.TIME_UNSET
    var vsyncOffsetNs: Long = C.TIME_UNSET
}
