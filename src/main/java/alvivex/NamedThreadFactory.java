/*
 * Builds threads through a DefaultThreadFactory and names them from a per-factory counter, first
 * wrapping each task in a u0_2 that receives both this factory and the task.
 */
package alvivex;

import com.google.android.gms.internal.play_billing.u0_2;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory implements ThreadFactory {

    public final String name;

    public final ThreadFactory delegate;

    public final boolean daemon;

    public final ThrowableLogger strategy;

    /**
     * Atomic, so concurrent newThread calls still get distinct numbers.
     */
    public final AtomicInteger threadCount = new AtomicInteger();

    public NamedThreadFactory(DefaultThreadFactory delegate, String name, boolean daemon) {
        this.delegate = delegate;
        this.name = name;
        this.strategy = ThrowableLogger.INSTANCE;
        this.daemon = daemon;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        u0_2 proxy = new u0_2(this, runnable, 1, false);
        Thread result = delegate.newThread(proxy);
        // For the name "disk" the first thread is glide-disk-thread-0 and the next is
        // glide-disk-thread-1.
        result.setName("glide-" + name + "-thread-" + threadCount.getAndIncrement());
        return result;
    }
}
