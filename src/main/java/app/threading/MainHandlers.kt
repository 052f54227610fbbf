package app.threading

import android.os.Handler
import android.os.Looper
import android.view.Choreographer

object MainHandlers {
    @Volatile
    private var choreographer: Choreographer? = null

    /**
     * Null when the reflective createAsync call or the HostView constructor throws, so callers
     * must cope with no host.
     */
    private val hostView: HandlerHost? = runCatching {
        HostView(createAsyncHandler(Looper.getMainLooper()))
    }.getOrNull()

    // Handler.createAsync is looked up reflectively so it can be used where it is not in the compile SDK
    @JvmStatic
    fun createAsyncHandler(looper: Looper): Handler {
        return Handler::class.java.getDeclaredMethod(
            "createAsync",
            Looper::class.java,
        ).invoke(null, looper) as Handler
    }

    @JvmStatic
    fun create(looper: Looper): Handler = createAsyncHandler(looper)
}
