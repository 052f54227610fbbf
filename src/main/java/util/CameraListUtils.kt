package util

import camera.CameraInfo
import photo.adjust.ListSorter

/** Camera list helpers; the physical lenses of a logical camera are ordered like a scanned side. */
object CameraListUtils {
    @JvmStatic
    fun sortCameras(cameras: ArrayList<CameraInfo>) = ListSorter.sort(cameras)
}
