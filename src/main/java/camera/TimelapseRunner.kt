package camera

/** Whether a time-lapse is being shot; no lens switch happens while it runs. */
object TimelapseRunner {
    @JvmField
    @Volatile
    var isRunning: Boolean = false
}
