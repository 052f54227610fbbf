package app.camera.ui;

/**
 * Declares no members.
 */
public interface CameraObserver {
}
