package app.camera.ui;

/**
 * Three camera UI callbacks: reset2, an active-flag setter and dismiss.
 */
public interface CameraUiCallbacks {
    void reset2();

    void setActive(boolean active);

    void dismiss();

    /** The shot button's names: a tap is reset2, a long press starting/ending is setActive, a cancel is dismiss. */
    default void onShotClick() {
        reset2();
    }

    default void onLongPressStateChanged(boolean pressed) {
        setActive(pressed);
    }

    default void onCancel() {
        dismiss();
    }
}
