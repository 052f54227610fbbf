package photo.adjust

import android.os.Handler
import android.os.HandlerThread
import java.util.Timer
import java.util.TimerTask

/**
 * State of a burst: the timer that requests a frame every 200 ms and its task, the thread and
 * handler the photos are saved on, and the request/save counters (reset when a burst starts).
 */
object BurstState {
    @JvmField
    var burstTimer: Timer? = null

    @JvmField
    var captureTask: TimerTask? = null

    @JvmField
    var saveThread: HandlerThread? = null

    @JvmField
    var saveHandler: Handler? = null

    @JvmField
    var requestCount: Int = 0

    @JvmField
    var requestTime: Long = 0L

    @JvmField
    var savedCount: Int = 0

    @JvmField
    var savedIndex: Int = 0

    /** The burst callback's names: the frames obtained so far ([savedIndex]) and [saveHandler]. */
    var count: Int
        get() = savedIndex
        set(value) {
            savedIndex = value
        }

    val handler: Handler? get() = saveHandler

    /**
     * Stops requesting frames. The save thread keeps running until the last requested photo is
     * saved (the save task quits it).
     */
    @JvmStatic
    fun stop() {
        captureTask?.cancel()
        captureTask = null
        burstTimer?.cancel()
        burstTimer = null
    }
}
