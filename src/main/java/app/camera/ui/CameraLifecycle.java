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

    /** onLayoutUpdate under the name the photo editor calls after an orientation change. */
    default void updateLayout() {
        onLayoutUpdate();
    }
}
