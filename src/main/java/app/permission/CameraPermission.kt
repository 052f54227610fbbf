package app.permission

/**
 * First-launch step, in the order the steps are passed: the camera permission request, the
 * introduction, the filter popup, the quick-start hint, then done. CameraConfig stores the ordinal
 * under key_first_launch_step, so the entry order must stay fixed.
 */
enum class CameraPermission {
    CameraPermission,
    showIntroduce,
    showFilter,
    showQuickStart,
    AllDone,
}
