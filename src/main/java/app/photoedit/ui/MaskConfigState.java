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

    /** The tab's title (TextTabView shows label). */
    public String getTitle() {
        return label;
    }

    public void setTitle(String title) {
        label = title;
    }

    /** Runs when the tab is chosen (the callback). */
    public Function0 getOnClick() {
        return callback;
    }

    public void setOnClick(Function0 onClick) {
        callback = onClick;
    }
}
