/*
 * Adapts a ResultHandler to java.util.function.Consumer; accept passes each value unchanged to the
 * handler's invoke.
 */
package app.gl.filter;

import app.function.ObjectCallback;
import app.handler.ResultHandler;

import java.util.function.Consumer;

public final class ConsumerAdapter implements Consumer {
    /**
     * Kept as an ObjectCallback, which is the type whose invoke accept calls.
     */
    public final ObjectCallback callback;

    public ConsumerAdapter(ResultHandler callback) {
        this.callback = callback;
    }

    @Override
    public final void accept(Object value) {
        this.callback.invoke(value);
    }
}
