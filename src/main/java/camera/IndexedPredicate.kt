package camera

/** Checks whether the camera's id is in [owner]'s id set. */
class IndexedPredicate(val owner: CameraCatalog, val index: Int) : (CameraInfo) -> Boolean {
    /**
     * Every index runs the same membership test on cameraId.
     */
    override fun invoke(camera: CameraInfo): Boolean {
        return when (index) {
            0 -> owner.idSet.contains(camera.cameraId)
            1 -> owner.idSet.contains(camera.cameraId)
            2 -> owner.idSet.contains(camera.cameraId)
            else -> owner.idSet.contains(camera.cameraId)
        }
    }
}
