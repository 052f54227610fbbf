package photo.adjust

import camera.CameraInfo
import lens.focalLength35mm

/**
 * Orders a side's physical lenses by zoom. Each lens's zoomRatio is its 35 mm focal length over the
 * main lens's (camera "0", the platform's primary back camera, else the first listed), so the wide
 * lens gets e.g. 0.6 and a tele 3.
 */
object ListSorter {
    @JvmStatic
    fun sort(cameras: ArrayList<CameraInfo>) {
        if (cameras.isEmpty()) return
        val main = cameras.firstOrNull { it.id == "0" } ?: cameras.first()
        val mainFocal = main.characteristics.focalLength35mm()
        for (camera in cameras) {
            val focal = camera.characteristics.focalLength35mm()
            camera.zoomRatio = if (mainFocal > 0f && focal > 0f) focal / mainFocal else 1f
        }
        main.zoomRatio = 1f
        cameras.sortBy { it.zoomRatio }
    }
}
