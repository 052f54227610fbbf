package app.util4

/**
 * Last message logged from each call site (key: method name + line), so that only changes are
 * logged again.
 */
object DebugLogStore {
    val logCache: MutableMap<String, String> = java.util.concurrent.ConcurrentHashMap()
}
