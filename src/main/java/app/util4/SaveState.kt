package app.util4

import java.util.Timer
import java.util.TimerTask

/**
 * The editor's loading-progress ticker: scheduled on [timer] every [period] ms while a save runs,
 * each tick hands the latest [progress] to onTick (which shows it on the main thread).
 */
class SaveState(private val onTick: (Float) -> Any?) : TimerTask() {
    var timer: Timer? = null

    @Volatile
    var progress: Float = 0f

    val period: Long = 100L

    /** While true (the save waits for the user's write permission) ticks show nothing. */
    @Volatile
    var suspended: Boolean = false

    override fun run() {
        if (!suspended) {
            onTick(progress)
        }
    }
}
