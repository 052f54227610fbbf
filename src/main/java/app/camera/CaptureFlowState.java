package app.camera;

/** Companion holder of VideoResolution (VideoResolution.Companion). */
public final class CaptureFlowState {
}
