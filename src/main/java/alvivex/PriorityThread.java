/*
 * A thread whose priority field decides how run() behaves: it sets an Android thread priority,
 * then either runs the task or parks until interrupted.
 */
package alvivex;

import android.os.Process;

public final class PriorityThread extends Thread {
    // 0 and 1 run the task at background priorities; any other value parks the thread
    public final int priority;

    public PriorityThread(Runnable runnable, int priority) {
        super(runnable);
        this.priority = priority;
    }

    /**
     * Has no runnable; priority 2 sends run() to the parking branch.
     */
    public PriorityThread(ThreadGroup group, String name) {
        super(group, name);
        this.priority = 2;
    }

    @Override
    public final void run() {
        switch (priority) {
            case 0:
                // Android priorities follow Linux nice values, so larger numbers mean lower
                // priority and 19 is the lowest.
                Process.setThreadPriority(9);
                super.run();
                return;
            case 1:
                Process.setThreadPriority(10);
                super.run();
                return;
            default:
                Process.setThreadPriority(19);
                // Waits forever until the thread is interrupted
                synchronized (this) {
                    try {
                        while (true) {
                            wait();
                        }
                    } catch (InterruptedException e) {}
                }
                // Reached after an interrupt; catching the exception clears the interrupt status,
                // and the thread then ends.
                return;
        }
    }
}
