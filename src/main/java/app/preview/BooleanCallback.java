/*
 * Kotlin one-argument function that, when invoked, asks its VideoItem owner to place the EXIF view
 * and returns Unit; every mode reaches the same call.
 */
package app.preview;

public final class BooleanCallback implements kotlin.jvm.functions.Function1 {
    public final int mode;
    public final VideoItem owner;

    public BooleanCallback(VideoItem owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object p1) {
        int mode = this.mode;
        // The argument must be a non-null Boolean, since unboxing null throws; its value is never
        // used.
        Boolean orientation = (Boolean) p1;
        orientation.booleanValue();
        switch (mode) {
            case 0:
                this.owner.placeExifView();
                return kotlin.Unit.INSTANCE;
            default:
                this.owner.placeExifView();
                return kotlin.Unit.INSTANCE;
        }
    }
}
