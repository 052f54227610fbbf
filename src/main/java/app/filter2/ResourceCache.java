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
}
