package camera

/** Whether a time-lapse is being shot; no lens switch happens while it runs. */
object TimelapseRunner {
    /** The time-lapse keeps its running state in [BurstCaptureState.isBurstActive]. */
    @JvmStatic
    val isRunning: Boolean
        get() = BurstCaptureState.isBurstActive
}
