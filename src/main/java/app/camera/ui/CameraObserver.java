package app.camera.ui;

/**
 * The zoom view's listener: told when a zoom item is tapped, so the panel around it can hide it
 * again after a while.
 */
public interface CameraObserver {
    void entryAutoHideMode();
}
