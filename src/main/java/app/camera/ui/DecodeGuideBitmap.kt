/*
 * Decodes a guide photo from a file path, then switches to the main thread to open
 * PhotoEditActivity on it. The function builds a Param that points at the file and picks the edit
 * mode from the guide id. It hands the decoded bitmap over through the static previewBitmap rather
 * than the Intent, then starts the editor from the view's context. Decoding runs on whatever
 * dispatcher the caller uses.
 */
package app.camera.ui

import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import app.photoedit.EditMode
import app.photoedit.ToolSubPanel
import app.text.StringUtils
import app.util4.AppUtil
import com.valmevik.camera.camera.view.CameraPopToolsView
import com.valmevik.camera.edit.activity.PhotoEditActivity
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Decodes the guide photo and opens the photo editor with the tool that matches the guide.
suspend fun decodeGuideBitmap(
    path: String,
    guideId: String,
    view: CameraPopToolsView,
) {
    // decodeFile returns null for a missing or unreadable file. The editor still opens in that
    // case, with previewBitmap set to null, and the log line records whether decoding worked.
    val bmp = BitmapFactory.decodeFile(path)
    com.bumptech.glide.c_2.a_4.C(4, StringUtils.concatThreeLogged(
        "CameraPopToolsView", " - ",
        "operateGuidePhotoEdit 2 $guideId ${bmp != null}"
    ))
    withContext(Dispatchers.Main) {
        val param = PhotoEditActivity.Param().apply {
            this.path = path
            this.uri = Uri.fromFile(File(path)).toString()
        }
        // Any other guide id leaves the Param with its default edit mode.
        when (guideId) {
            "Guide_PhotoEdit_HSL" -> {
                param.setEditMode(EditMode.Adjust)
                param.extraMode = ToolSubPanel.OpenHSL
            }

            "Guide_PhotoEdit_Mask" -> {
                param.setEditMode(EditMode.Adjust)
                param.extraMode = ToolSubPanel.OpenMask
            }

            "Guide_PhotoEdit_Frame" -> {
                param.setEditMode(EditMode.AddFrame)
            }
        }
        AppUtil.logInfo("CameraPopToolsView", "operateGuidePhotoEdit 3 $guideId")
        val context = view.context
        PhotoEditActivity.previewBitmap = bmp
        context.startActivity(Intent(view.context, PhotoEditActivity::class.java).apply {
            putExtra("param", param)
        })

        AppUtil.logInfo("CameraPopToolsView", "operateGuidePhotoEdit 4 $guideId")
    }
}
