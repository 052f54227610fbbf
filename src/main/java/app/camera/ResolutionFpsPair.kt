/*
 * Records one video resolution's maximum frame rates for the normal and high-speed paths and
 * derives the rates offered for it. findFpsAtMost picks from getSupportedFps.
 */
package app.camera

import android.util.Range
import com.bumptech.glide.c_2

class ResolutionFpsPair(val resolution: VideoResolution, val maxFPS_Origin: Int, val maxFPS_HighSpeed: Int) {
    var is60FPSUseNormalSession: Boolean = true;
    var fpsRanges: Array<Range<*>> = emptyArray();

    init {
        // True exactly when the normal maximum reaches 60; for example, 60 gives true and 30 gives
        // false.
        if(maxFPS_Origin >= 60){
            is60FPSUseNormalSession = true;
        }
        else{
            is60FPSUseNormalSession = false;
        }
        val msg = "init, res=$resolution maxFps=${maxFPS_Origin} maxFpsHighSpeed=${maxFPS_HighSpeed} is60FPSUseNormalSession=${is60FPSUseNormalSession}";
        c_2.b();
        c_2.a_4.C(4, "ResolutionFPSPair - $msg");
    }

    fun findFpsAtMost(wantFps: Int): Int {
        // Takes the last supported rate not above wantFps, or 30 when none qualifies. With [24,
        // 30, 60] and a wantFps of 50 it returns 30.
        return getSupportedFps().findLast { it <= wantFps } ?: 30;
    }

    fun getSupportedFps(): ArrayList<Int> {
        return ArrayList<Int>().also { list ->
            var hasAdd60Fps = false;
            FrameRates.frameRates.forEach {
                if (it <= maxFPS_Origin) {
                    list.add(it)
                    if (it == 60) hasAdd60Fps = true;
                }
            }

            //如果高帧率里面有 60fps 那应该支持50fps
            if(!hasAdd60Fps && maxFPS_HighSpeed >= 60){
                if(list.last() != 50) list.add(50);
                list.add(60);
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ResolutionFpsPair) return false

        if (resolution != other.resolution) return false
        if (maxFPS_Origin != other.maxFPS_Origin) return false
        if (maxFPS_HighSpeed != other.maxFPS_HighSpeed) return false
        return true
    }

    override fun hashCode(): Int {
        var result = resolution.hashCode()
        result = 31 * result + maxFPS_Origin
        result = 31 * result + maxFPS_HighSpeed
        return result
    }

    override fun toString(): String {
        return "ResolutionFPSPair(resolution=$resolution, maxFPS=$maxFPS_Origin, maxFPS_HighSpeed=$maxFPS_HighSpeed)"
    }

}
