package app.camera.ui;

/**
 * Three camera UI callbacks: reset2, an active-flag setter and dismiss.
 */
public interface CameraUiCallbacks {
    void reset2();

    void setActive(boolean active);

    void dismiss();
}
