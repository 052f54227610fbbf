package app.camera.ui;

/**
 * Three camera UI callbacks: reset2, an active-flag setter and dismiss.
 */
public interface CameraUiCallbacks {
    void reset2();

    void setActive(boolean active);

    void dismiss();

    /** The shot button's click, as the button calls it: {@link #reset2()}. */
    default void onShotClick() {
        reset2();
    }

    /** The shot button held or released, as the button calls it: {@link #setActive(boolean)}. */
    default void onLongPressStateChanged(boolean active) {
        setActive(active);
    }

    /** A press cancelled (the camera pausing), as the preview calls it: {@link #dismiss()}. */
    default void onCancel() {
        dismiss();
    }
}
