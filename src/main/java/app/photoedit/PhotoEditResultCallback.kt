/*
 * Routes activity results from the image picking and cropping steps, with requestCode selecting
 * the step. Code 0 sends a picked logo to the crop screen, with its output in the Logos directory.
 * Code 1 sends a picked image to cropping, with its output at a signature path, and keeps the file
 * name in tempPath. Any other code treats the result as a finished crop and registers tempPath as
 * an image signature. Results that are not OK, or that carry no URI, are ignored.
 */
package app.photoedit

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.valmevik.camera.edit.activity.PhotoCropActivity
import com.valmevik.camera.edit.activity.PhotoEditActivity
import app.file.FileUtils
import app.filter2.SignatureManager
import app.util2.CommonUtils
import java.io.File

class PhotoEditResultCallback(
    private val activity: PhotoEditActivity,
    private val requestCode: Int
) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        when (requestCode) {
            0 -> {
                if (result.resultCode == Activity.RESULT_OK) {
                    val data = result.data
                    if (data?.data != null) {
                        // Picked logo image is cropped into the "Logos" directory
                        val fileName = System.currentTimeMillis().toString() + "_logo.png"
                        val outputPath = File(
                            FileUtils.getDirectoryPath("Logos") + File.separator + fileName
                        ).absolutePath

                        // A URI that cannot be resolved yields an empty input path rather than
                        // stopping, and the crop screen receives that empty path.
                        val inputPath = CommonUtils.getFilePathFromUri(activity, data.data!!) ?: ""
                        val intent = PhotoCropActivity.Companion.createIntent(
                            activity,
                            inputPath,
                            outputPath
                        )
                        activity.permissionLauncher.launch(intent)
                    }
                }
            }
            1 -> {
                if (result.resultCode == Activity.RESULT_OK) {
                    val data = result.data
                    if (data?.data != null) {
                        // tempPath has to be set here, because the later crop result in the
                        // default branch reads it to register the signature.
                        activity.tempPath = System.currentTimeMillis().toString() + ".png"
                        val outputPath = File(SignatureManager.getImageSignaturePath(activity.tempPath)).absolutePath

                        val inputPath = CommonUtils.getFilePathFromUri(activity, data.data!!) ?: ""
                        val intent = PhotoCropActivity.Companion.createIntent(
                            activity,
                            inputPath,
                            outputPath
                        )
                        activity.albumLauncher.launch(intent)
                    }
                }
            }
            else -> {
                if (result.resultCode == Activity.RESULT_OK) {
                    // An empty tempPath means no image is pending. Clearing it afterwards stops a
                    // repeated result from adding the same image twice.
                    if (activity.tempPath.isNotEmpty()) {
                        SignatureManager.addImage(activity.tempPath)
                        activity.addFrameView2.frameSignatureView.signatureConfigView.refresh()
                        activity.tempPath = ""
                    }
                }
            }
        }
    }
}
