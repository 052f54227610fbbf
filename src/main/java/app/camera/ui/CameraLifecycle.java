package app.camera.ui;

/**
 * Lifecycle hooks that a camera component implements.
 */
public interface CameraLifecycle {
    void prepare();

    void refreshVisibility();

    void release();

    /** After a layout or orientation change: visibility and layout are applied again (release). */
    default void onLayoutUpdate() {
        release();
    }
}
