/*
 * Turns a permission request's result into the requesting activity's result code and then closes
 * that activity. The kind passed at construction chooses how the result is read: either as one
 * granted flag, or as a map from permission name to grant state keyed by a particular permission.
 */
package app.permission

import android.Manifest
import androidx.activity.result.ActivityResultCallback
import com.bumptech.glide.c_2
import com.valmevik.camera.camera.activity.PermissionRequestActivity

class PermissionResultHandler(val activity: PermissionRequestActivity, val kind: Int) : ActivityResultCallback<Any?> {
    // Result codes handed back to the caller: 258 when granted, 259 otherwise
    override fun onActivityResult(result: Any?) {
        when (kind) {
            0 -> {
                // A null result counts as not granted.
                val granted = result as Boolean?
                log("requestPermissions back, result $granted")
                if (granted == true) activity.setResult(258) else activity.setResult(259)
                activity.finish()
            }
            1 -> {
                // Any result that is not a map fails this cast; a permission missing from the map
                // reads as null and counts as not granted.
                result as Map<String, Boolean?>
                log("requestPermissions back, result ${result[Manifest.permission.READ_EXTERNAL_STORAGE]}")
                if (result[Manifest.permission.READ_EXTERNAL_STORAGE] == true) activity.setResult(258) else activity.setResult(259)
                activity.finish()
            }
            2 -> {
                result as Map<String, Boolean?>
                log("requestPermissions api 33 back, result ${result[Manifest.permission.READ_MEDIA_IMAGES]}")
                if (result[Manifest.permission.READ_MEDIA_IMAGES] == true) activity.setResult(258) else activity.setResult(259)
                activity.finish()
            }
            else -> {
                result as Map<String, Boolean?>
                log("requestPermissions api 34 back, result ${result[Manifest.permission.READ_MEDIA_IMAGES]}")
                if (result[Manifest.permission.READ_MEDIA_IMAGES] == true) activity.setResult(258) else activity.setResult(259)
                activity.finish()
            }
        }
    }

    private fun log(msg: String) {
        // Adds the activity name as a prefix, then passes the message to c_2.a_4.C.
        val message = "PermissionRequestActivity - " + msg
        c_2.b()
        c_2.a_4.C(4, message)
    }
}
