package app.photoedit.ui;

import app.camera.layout.LazyValueSupplier;

import kotlin.jvm.functions.Function0;

public final class MaskConfigState {
    /**
     * The label starts empty rather than null.
     */
    public String label = "";

    public Function0 callback;

    public MaskConfigState() {
        callback = new LazyValueSupplier(7);
    }
}
