package app.util4

/**
 * Last message logged from each call site (key: method name + line), so that only changes are
 * logged again.
 */
object DebugLogStore {
    val logCache: MutableMap<String, String> = java.util.concurrent.ConcurrentHashMap()

    /** Logs at info level unless this call site (method + line) last logged the same text. */
    @JvmStatic
    fun logIfChanged(tag: String, content: String) {
        // Frame 3 is the caller on Android's stack layout, as in AppUtil.logIfChanged.
        val caller = Thread.currentThread().stackTrace[3]
        val key = caller.methodName + caller.lineNumber
        if (logCache[key] != content) {
            app.util4.AppUtil.logInfo(tag, content)
            logCache[key] = content
        }
    }

    @JvmStatic
    fun debug(tag: String, msg: String) = app.util4.AppUtil.logDebug(tag, msg)
}
