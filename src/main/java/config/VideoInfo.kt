package config

import android.util.Range
import app.camera.VideoResolution

/**
 * What the current camera can record at one resolution: the highest frame rate of a regular session
 * and of a constrained high-speed session, and the high-speed fps ranges.
 */
class VideoInfo(
    val resolution: VideoResolution,
    val maxFps: Int,
    val maxHighSpeedFps: Int
) {
    var fpsRanges: Array<Range<Int>>? = null

    /** 50/60 fps can be recorded in a regular session when the regular maximum reaches 60. */
    val is60FPSUseNormalSession: Boolean
        get() = maxFps >= 60

    /** The requested fps, lowered to the highest rate either session kind supports. */
    fun downgradeFps(fps: Int): Int {
        return fps.coerceAtMost(maxOf(maxFps, maxHighSpeedFps))
    }

    override fun toString(): String =
        "VideoInfo($resolution, maxFps=$maxFps, maxHighSpeedFps=$maxHighSpeedFps)"
}
