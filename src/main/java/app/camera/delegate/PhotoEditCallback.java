/*
 * Wraps another Function0 and calls it on invoke, always returning Unit and dropping whatever the
 * wrapped callback returns.
 */
package app.camera.delegate;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PhotoEditCallback implements Function0 {
    public final int action;
    public final Function0 callback;

    public PhotoEditCallback(Function0 function0, int action) {
        this.action = action;
        this.callback = function0;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        Function0 function0 = this.callback;
        // Actions 0, 2 and 3 behave the same as the default and need a non-null callback.
        switch (this.action) {
            case 0:
                function0.invoke();
                return unit;
            case 1:
                // Only action 1 checks for null; with a null callback it does nothing and still
                // returns Unit.
                if (function0 != null) {
                    function0.invoke();
                }
                return unit;
            case 2:
                function0.invoke();
                return unit;
            case 3:
                function0.invoke();
                return unit;
            default:
                function0.invoke();
                return unit;
        }
    }
}
