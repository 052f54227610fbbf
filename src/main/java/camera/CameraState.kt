package camera

/** Whether the controller's camera device is open. */
enum class CameraState {
    Closed,
    Opened
}
