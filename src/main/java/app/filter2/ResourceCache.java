package app.filter2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Volatile makes writes visible across threads, but set-if-absent is not atomic.
 */
public final class ResourceCache {
    public volatile Function1<Object, Unit> primaryCache;
    public volatile Function0<Unit> secondaryCache;
    public volatile Function0<Unit> tertiaryCache;

    /** The folder-list callback that receives both first loads and updates (TaskRunnable kind 20). */
    public Function1<Object, Unit> getDataCallback() {
        return primaryCache;
    }

    public Function1<Object, Unit> getUpdateCallback() {
        return primaryCache;
    }
}
