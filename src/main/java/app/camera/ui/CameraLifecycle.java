package app.camera.ui;

/**
 * Lifecycle hooks that a camera component implements.
 */
public interface CameraLifecycle {
    void prepare();

    void refreshVisibility();

    void release();
}
