package photo.adjust

/**
 * A pending frame-rate check. The preview view averages its frame rate and calls [callback] once:
 * true when the average gets within 2 fps of [target] within 1000 ms of [startedAt], false after.
 */
object AdjustWaitState {
    @JvmField
    var target: Int = 0

    @JvmField
    var startedAt: Long = 0L

    @JvmField
    var callback: ((Boolean) -> Unit)? = null

    /** The controller's names for [target] and [startedAt]. */
    var targetFps: Int
        get() = target
        set(value) {
            target = value
        }

    var startTime: Long
        get() = startedAt
        set(value) {
            startedAt = value
        }
}
