package app.camera.ui;

/**
 * The camera view model's scheduler slot (CameraViewModel.scheduler), made with kind 1. Nothing in
 * the app reads it back; it only keeps the kind it was made with.
 */
public final class CameraState2 {
    public final int kind;

    public CameraState2(int kind) {
        this.kind = kind;
    }
}
