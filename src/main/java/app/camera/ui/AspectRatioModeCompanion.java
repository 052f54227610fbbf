package app.camera.ui;

/**
 * Empty holder exposed as AspectRatioMode.Companion; it has no members.
 */
public final class AspectRatioModeCompanion {
}
