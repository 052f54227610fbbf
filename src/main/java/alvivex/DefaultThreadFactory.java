/*
 * Makes every thread a PriorityThread at level 0, which runs its task at Android priority 9.
 */
package alvivex;

import java.util.concurrent.ThreadFactory;

public final class DefaultThreadFactory implements ThreadFactory {

    @Override
    public final Thread newThread(Runnable runnable) {
        return new PriorityThread(runnable, 0);
    }
}
