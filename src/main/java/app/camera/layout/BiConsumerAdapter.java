/*
 * Adapts an HslSeekBarUpdater to a raw BiConsumer, forwarding both arguments to its invoke and
 * discarding the returned value.
 */
package app.camera.layout;

import app.function.SuspendBlock;

import java.util.function.BiConsumer;

public final class BiConsumerAdapter implements BiConsumer {

    public final SuspendBlock function;

    public BiConsumerAdapter(HslSeekBarUpdater updater) {
        this.function = updater;
    }

    @Override // java.util.function.BiConsumer
    public final void accept(Object obj, Object p2) {
        this.function.invoke(obj, p2);
    }
}
