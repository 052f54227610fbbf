package app.dynamite

/**
 * Idle thread that only carries a context class loader for dynamically loaded modules
 * (app.util5.getDynamiteClassLoader reads it). It waits until interrupted.
 */
class DynamiteLoaderThread(group: ThreadGroup, name: String) : Thread(group, name) {
    override fun run() {
        synchronized(this) {
            while (true) {
                try {
                    (this as Object).wait()
                } catch (e: InterruptedException) {
                    return
                }
            }
        }
    }
}
