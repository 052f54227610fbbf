/*
 * Handles two taps on the feedback view, chosen by index: 0 toggles the selection through
 * CameraFeedbackView.toggleSelect, and any other index shares the log archive at view.logPath
 * through the system chooser. If that archive is missing, it is first zipped from the files
 * directory's log folder.
 */
package app.camera.settings

import android.content.Intent
import android.view.View
import androidx.core.content.FileProvider
import app.file.FileUtils
import com.valmevik.camera.setting.view.CameraFeedbackView
import java.io.File

class FeedbackClickListener(
    val view: CameraFeedbackView,
    val index: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (index) {
            0 -> {
                CameraFeedbackView.toggleSelect(view)
            }
            else -> {
                val logPath = view.logPath
                val file = File(logPath)
                if (!file.exists()) {
                    FileUtils.zipFileTo(FileUtils.getFilesDirPath() + "/log", logPath)
                }
                // The authority must match a FileProvider declared in the manifest, and the file
                // must sit under one of its paths, or getUriForFile throws
                // IllegalArgumentException.
                val fileUri = FileProvider.getUriForFile(
                    view.context,
                    "com.brabemex.valmevik.provider",
                    file
                )
                val intent = Intent()
                intent.setAction("android.intent.action.SEND")
                intent.putExtra("android.intent.extra.STREAM", fileUri)
                intent.setType("text/plain")
                // Without this read grant, the receiving app cannot open the content URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                view.context.startActivity(
                    Intent.createChooser(intent, null)
                )
            }
        }
    }
}
