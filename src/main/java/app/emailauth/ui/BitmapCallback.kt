/*
 * Serves two unrelated callbacks chosen by action, which is why activity is typed Any. With action
 * 0 it must be a CameraEmailLoginActivity; otherwise it is cast to String. OnClickListener passes
 * action 0 together with the login screen.
 */
package app.emailauth.ui

import android.graphics.Bitmap
import app.camera.layout2.LoadingDialog
import app.filter2.ThumbnailSaveCoroutine
import app.util4.ToastUtils
import app.viewutil.ViewUtils
import com.valmevik.camera.R
import com.valmevik.camera.setting.login.CameraEmailLoginActivity
import im.b1_2
import im.f0_2
import im.o0_2

// Action 0 handles the login result; any other action starts the bitmap save in the background.
class BitmapCallback (
    val action: Int,
    val activity: Any
) : (Any?, Any?) -> Unit {
    override fun invoke(p1: Any?, p2: Any?) {
        when (action) {
            0 -> {
                val isSuccess = p1 as Boolean
                val msg = p2 as String?
                LoadingDialog.dialog?.dismiss()
                LoadingDialog.dialog = null
                // On success it shows a success toast with empty text and closes the login screen;
                // on failure the screen stays open and the reason is shown.
                with(activity as CameraEmailLoginActivity) {
                    if (isSuccess) {
                        ToastUtils.showRoundRectToast(com.valmevik.lib_base.R.drawable.icon_progress_success, "")
                        finish()
                    } else {
                        val notice = if (msg.isNullOrEmpty()) {
                            activity.getString(com.valmevik.lib_base.R.string.response_error)
                        } else {
                            // Same mapping as in AuthCallback: email_not_exists becomes a
                            // localized string, and an empty or null message becomes the generic
                            // response error.
                            if (msg == "email_not_exists") {
                                ViewUtils.getString(R.string.email_not_exists)
                            } else {
                                msg
                            }
                        }
                        ToastUtils.showRoundRectToast(com.valmevik.lib_base.R.drawable.icon_progress_fail, notice)
                    }
                }
            }

            else -> {
                // p1 must be a Bitmap, and here activity holds a String that is handed along with
                // the bitmap to ThumbnailSaveCoroutine.
                val bitmap = p1 as Bitmap
                f0_2.i(b1_2.a, o0_2.b, null, ThumbnailSaveCoroutine(bitmap, activity as String, null), 2)
            }
        }
    }
}
