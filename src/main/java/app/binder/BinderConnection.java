package app.binder;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Connection to a vendor's device-id service (kind 0: Huawei's open device identifier service,
 * kind 1: Samsung's device id service). The binder the system hands over on connect is queued, and
 * getBinder() waits for it on the caller's (background) thread, so the id can be read right after
 * bindService.
 */
public final class BinderConnection implements ServiceConnection {
    /** How long getBinder() waits for the service to connect. */
    private static final long CONNECT_TIMEOUT_SECONDS = 10;

    public final int kind;
    private final LinkedBlockingQueue<IBinder> binders = new LinkedBlockingQueue<>(1);

    public BinderConnection(int kind) {
        this.kind = kind;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // A reconnect replaces a binder nobody took yet.
        binders.clear();
        binders.offer(service);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }

    /**
     * The connected service's binder; null when it does not connect in time. Must not be called on
     * the main thread, where the connect callback is delivered.
     */
    public IBinder getBinder() throws InterruptedException {
        return binders.poll(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS);
    }
}
