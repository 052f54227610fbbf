/*
 * Kotlin one-argument function that, when invoked, makes its ScaledImageItem owner update its
 * layout and returns Unit; each mode branch makes that same call.
 */
package app.preview;

public final class BooleanCallbackCopy implements kotlin.jvm.functions.Function1 {
    public final int mode;
    public final ScaledImageItem owner;

    public BooleanCallbackCopy(ScaledImageItem owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object p1) {
        int mode = this.mode;
        // The argument must be a non-null Boolean, since unboxing null throws; its value is
        // ignored.
        Boolean orientation = (Boolean) p1;
        orientation.booleanValue();
        switch (mode) {
            case 0:
                this.owner.updateLayout();
                return kotlin.Unit.INSTANCE;
            default:
                this.owner.updateLayout();
                return kotlin.Unit.INSTANCE;
        }
    }
}
