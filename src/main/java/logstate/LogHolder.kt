package logstate

/** Process-wide holder of the log listener; MediaUtils.flushPending detaches it. */
class LogHolder private constructor() {
    @Volatile
    var listener: Any? = null
        private set

    fun setListener(listener: Any?) {
        this.listener = listener
    }

    companion object {
        private val holder = LogHolder()

        @JvmStatic
        fun instance(): LogHolder = holder
    }
}
