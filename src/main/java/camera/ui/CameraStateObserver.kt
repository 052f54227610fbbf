/*
 * Reacts to a Boolean LiveData value for the camera activity, with mode choosing the reaction:
 * showing or hiding the camera, leaving immersive mode, or handling the location setting. A null
 * value reaching a branch that uses !! throws NullPointerException.
 */
package camera.ui

import android.Manifest
import android.content.pm.PackageManager
import androidx.lifecycle.Observer
import app.compat.PermissionCompat
import prefs.CameraPrefs
import app.filter2.PermissionUtil
import com.jeremyliao.liveeventbus.LiveEventBus
import com.valmevik.camera.launch.CameraActivity

internal class CameraStateObserver(
    val activity: CameraActivity,
    val mode: Int
) : Observer<Any?> {

    override fun onChanged(t: Any?) {
        val checked = t as Boolean?
        when (mode) {
            0 -> {
                val cameraShow = checked
                val tag = activity.logTag
                val msg = "TO FIX BUG:相机不显示，cameraShow: $cameraShow"
                com.bumptech.glide.c_2.a_4.C(4, "$tag - $msg")
                // True switches to full screen and false to immersive mode, and the choice is
                // stored under SP_LAST_SHOW_CAMERA.
                if (cameraShow!!) {
                    activity.setFullScreenMode()
                    CameraPrefs.putBoolean("SP_LAST_SHOW_CAMERA", true)
                } else {
                    activity.setImmersiveMode()
                    CameraPrefs.putBoolean("SP_LAST_SHOW_CAMERA", false)
                }
            }
            // Only false acts here; true leaves the screen mode unchanged.
            1 -> if (!checked!!) activity.setImmersiveMode()
            2 -> {
                // Null is handled here like false.
                if (checked == true) activity.setFullScreenMode()
                else activity.setImmersiveMode()
            }
            else -> {
                // Location permission is requested only when the setting is turned on and not yet
                // granted; the change event is posted in every case.
                if (checked!! &&
                    PermissionCompat.checkPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED
                ) {
                    PermissionUtil.requestPermissions(
                        activity,
                        activity.activityResultLauncher,
                        arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                        false
                    )
                }
                LiveEventBus.get<Any>("LOCATION_PERMISSION_CHANGE").post(checked)
            }
        }
    }
}
