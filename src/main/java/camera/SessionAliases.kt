package camera

/*
 * The controller names the session classes by their roles: the wrapper that keeps the current
 * session and state is CaptureSessionWrapper, its state listener (built with the controller and the
 * action that asked for the session) is CameraSessionStateCallback, and that action is a CameraAction.
 */
typealias SessionStateWrapper = CaptureSessionWrapper
typealias SessionStateListener = CameraSessionStateCallback
typealias CameraSessionCallback = CameraSessionStateCallback
typealias CameraCommand = CameraAction

/*
 * More of the controller's role names for classes of this package: its preview capture callback
 * (mode 0) and still-capture callback (mode 1) are CameraCaptureCallback, the JPEG reader's listener
 * is FlashImageListener, the histogram reader's is HistogramImageListener, the AFS focus (1) and
 * metering (0) checks are CaptureStateChecker, the GL task that reads back a photo is
 * PhotoCaptureCallback, the preview switch (cover fade, source state) is PreviewSwitchManager, the
 * capture registry is TakePhotoSessionManager, and the task that publishes a photo request's
 * timestamp is ControllerTask (mode 0), and the 60 fps probe's result handler is UiActionHandler
 * (mode 0).
 */
typealias SessionCallback = CameraCaptureCallback
typealias ImageItemListener = FlashImageListener
typealias PhotoImageListener = HistogramImageListener
typealias FocusTask = CaptureStateChecker
typealias TakePhotoGlTask = PhotoCaptureCallback
typealias CameraEvents = PreviewSwitchManager
typealias SourceCallback = CameraCallback
typealias PreviewSizeListener = PreviewSurfaceTarget
typealias FilterState = CameraFilterManager
typealias CameraCatalog = CameraCharacteristicsHelper
typealias PhotoRequestRegistry = TakePhotoSessionManager
typealias PhotoPreviewTask = ControllerTask
typealias FpsTestCallback = UiActionHandler

/**
 * The light-trail finish callback under the preview's name: UiActionHandler mode 1 with the
 * controller and the preview view (stops the recording, clears the trail, refreshes the shot button).
 */
fun CameraCallback(mode: Int, controller: CameraController2, view: Any?): (Any?) -> Unit =
    UiActionHandler(mode, controller, view)

/** The time-lapse tick's name for the controller it shoots through. */
typealias CameraSession = CameraController2
