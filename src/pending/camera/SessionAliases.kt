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
