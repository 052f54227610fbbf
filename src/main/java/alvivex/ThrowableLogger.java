package alvivex;

import android.util.Log;

public final class ThrowableLogger {
    /**
     * Shared single instance; the class holds no state.
     */
    public static final ThrowableLogger INSTANCE = new ThrowableLogger();

    // Only queries whether error logging is enabled; nothing is logged
    public final void uncaught(Throwable throwable) {
        Log.isLoggable("AlviVex", Log.ERROR);
    }
}
