/*
 * Handles two activity results for CameraPhotographerSignatureActivity, chosen by eventMode;
 * together they import a picked image as a signature. Mode 0 takes a successful pick, names the
 * target file and launches a crop from the picked file to that path. The other mode, after a
 * successful crop, adds the named image and reloads the config view. The activity's signatureName
 * carries the file name from the first step to the second.
 */
package app.camera3

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.filter2.SignatureManager
import app.util2.CommonUtils
import com.valmevik.camera.edit.activity.PhotoCropActivity
import com.valmevik.camera.setting.CameraPhotographerSignatureActivity
import java.io.File

internal class SignatureResultCallback(
    private val activity: CameraPhotographerSignatureActivity,
    private val eventMode: Int
) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        val c = activity
        when (eventMode) {
            0 -> {
                val r = result.resultCode
                val f = Activity.RESULT_OK
                // A cancelled pick, or a result without a data URI, leaves signatureName unchanged
                // and launches nothing.
                if (r == f) {
                    val i = result.data
                    i?.data?.let { k ->
                        val m = System.currentTimeMillis().toString()
                        // The file is named after the current time in milliseconds, for example
                        // 123456.png, so picks made in different milliseconds get different names.
                        val o = "${m}.png"
                        c.signatureName = o
                        val q = c.signatureName
                        val r = SignatureManager.getImageSignaturePath(q)
                        val s = File(r)
                        val w = ""
                        // If the URI cannot be turned into a path, the crop screen gets an empty
                        // source path; the method does not stop here.
                        val x = CommonUtils.getFilePathFromUri(c, k) ?: w
                        val y = s.absolutePath
                        val z = PhotoCropActivity.createCropIntent(c, x, y)
                        c.fileCaptureLauncher.launch(z)
                    }
                }
            }
            else -> {
                val ac = result.resultCode
                val ad = Activity.RESULT_OK
                if (ac == ad) {
                    val ae = c.signatureName.length
                    val ag = 0
                    val ah = ag
                    // An image is added only after mode 0 has set a name. Clearing the name
                    // afterwards stops a repeated OK result from adding the same image twice.
                    if (ae > ah) {
                        val j = c.signatureName
                        SignatureManager.addImage(j)
                        val aj = c.getSignatureConfigView2()
                        aj.reload()
                        c.signatureName = ""
                    }
                }
            }
        }
    }
}
