package app.util

import app.exif.CameraConfig
import listener.SrcViewUpdateListener

/**
 * R8-merged small roles chosen by id: 21 = the settings tab's left-hand layout switch
 * (CameraConfig.hasStoragePermission, which the camera layouts read).
 */
class SharedHelper(@JvmField val id: Int) : SrcViewUpdateListener {

    override fun onItemSelect(checked: Boolean) {
        CameraConfig.hasStoragePermission = checked
    }
}
