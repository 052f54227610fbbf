/*
 * Service connection whose disconnect callback logs the event and clears the shared
 * AtomicReference to null. It then counts down the shared CountDownLatch, so a thread waiting on
 * that latch wakes and finds no service.
 */
package app.signing;

import android.content.ComponentName;

import i.ServiceConnectionBase;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import vh.Logger2;
import vm.ImageFileManager;

public final class CustomTabsConnection extends ServiceConnectionBase {
    public final ImageFileManager connectionState;

    public CustomTabsConnection(ImageFileManager connectionState) {
        this.connectionState = connectionState;
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        Logger2.log("CustomTabsService is disconnected");
        // The reference is cleared before the count-down, so a released waiter reads null.
        ImageFileManager connectionState = this.connectionState;
        ((AtomicReference) connectionState.reference).set(null);
        ((CountDownLatch) connectionState.latch).countDown();
    }
}
