/*
 * Click listener for the non-member preview. Mode 0 tries to save the previewed photo to the
 * gallery and then calls dismiss(false). Any other mode calls dismiss(true). Saving requires a
 * logged-in pro member whose membership has not expired; otherwise another route is taken and the
 * method returns before dismiss. The temp file is streamed into the gallery under the photo's name
 * and then deleted.
 */
package app.camera.ui

import android.os.Environment
import android.view.View
import android.widget.Toast
import app.res.getString2
import app.util4.AppUtil
import com.brabemex.lib_base.data.LoginContent
import com.bumptech.glide.c_2
import com.google.android.gms.internal.play_billing.j_2
import com.valmevik.camera.camera.view.NonProUserPreviewView
import com.valmevik.lib_base.R
import mediautil.MediaUtils
import java.io.File

/**
 * 非会员预览页的按钮：保存到相册（仅 pro 会员）或直接关闭
 */
class SaveImageClickListener (val previewView: NonProUserPreviewView, val mode: Int)
    : View.OnClickListener {

    override fun onClick(view: View) {
        when(mode) {
            0 -> {
                previewView.apply {
                    // 仅 pro 会员且未过期时可以保存，否则走开通流程
                    val loggedIn = AppUtil.loginHolder?.content as LoginContent?
                    val vip = loggedIn != null
                        && loggedIn.membership_role_name == "pro"
                        && loggedIn.isProNotExpired()
                    if (!vip) {
                        j_2.q(context)
                        return
                    }

                    val name = photoInfo?.tempPath
                    // A null or empty temp path skips saving entirely, but the preview is still
                    // dismissed with false.
                    if (name != null && name.isNotEmpty()) {
                        val file = File(name)
                        c_2.m("保存文件是否存在  ： ${file.exists()}")
                        if (file.exists()) {
                            c_2.m("保存文件  ： ${photoInfo?.id ?: 0L}")

                            val cameraPathName = photoInfo?.name ?: ""

                            // The target is a relative path made of the DCIM directory name plus a
                            // subfolder. The same string is created with mkdirs and handed to
                            // saveMediaToGallery.
                            val mediaPath =
                                Environment.DIRECTORY_DCIM + File.separator + "Valmevik"
                            val cameraDirectory = File(mediaPath)
                            if (!cameraDirectory.exists()) {
                                cameraDirectory.mkdirs()
                            }

                            if (file.canRead() && file.exists()) {
                                // use closes the input stream even if saving throws. The temp file
                                // is deleted only after the stream is closed and only when saving
                                // returns normally.
                                file.inputStream().use {
                                    MediaUtils.saveMediaToGallery(it, context, cameraPathName, mediaPath)
                                }
                                c_2.m("保存文件成功")
                                file.delete()
                            } else {
                                val msg = "check: read file error: $file"
                                val line = "ImageExt - ".plus(msg)
                                c_2.b()
                                c_2.a_4.C(5, line)
                            }
                        } else {
                            // When the temp file is missing, a save-failed toast is shown and the
                            // preview is still dismissed with false.
                            Toast.makeText(context.applicationContext, R.string.xpopup_saved_fail.getString2(), Toast.LENGTH_SHORT).show()
                        }
                    }
                    dismiss(false)
                }
            }
            else -> previewView.dismiss(true)
        }
    }
}
