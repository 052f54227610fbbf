package media

import androidx.media3.common.util.Log

/** The frame-release timing's log (FrameTimer), through media3's Log. */
object MediaLog {
    private const val TAG = "FrameTimer"

    fun warn(message: String) {
        Log.w(TAG, message)
    }
}
