package camera

/**
 * A preview view the controller feeds: CameraController2.surfaceListeners holds them, and
 * callOnCameraOutputSizeChanged hands each its new preview and frame sizes.
 */
interface PreviewSurfaceTarget
