package app.agreement

import android.app.Activity
import app.exif.CameraConfig
import app.permission.CameraPermission
import app.viewutil.ViewUtils
import com.valmevik.camera.R
import prefs.CameraPrefs
import ui.dialog.DialogClickListener
import ui.dialog.StyledDialog

/**
 * The first-launch privacy agreement. Until the user confirms it, [agreeState] is 0 and the camera
 * screen stays closed; the confirm handler (CameraDelegate kind 11) stores "key_agree_private".
 */
object AgreementUtil {

    /** 1 once the privacy agreement is accepted, 0 before. */
    @JvmStatic
    var agreeState: Int = if (CameraPrefs.getBoolean("key_agree_private", false)) 1 else 0

    /** Moves the first-launch step on (CameraConfig stores it under key_first_launch_step). */
    @JvmStatic
    fun setCameraPermission(permission: CameraPermission) {
        CameraConfig.setCameraPermission(permission)
    }

    /**
     * Shows the agreement dialog: tv_confirm goes to [onConfirm], tv_cancel closes [activity]. An
     * outside touch doesn't close it; back does, and leaves the screen empty until it is agreed.
     */
    @JvmStatic
    fun showPrivacyDialog(activity: Activity, onConfirm: DialogClickListener): StyledDialog {
        val dialog = ViewUtils.createPreloadedDialog(activity, R.layout.launch_private_agreement_dialog_layout)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setDimBackground()
        dialog.setTextOf(R.id.tv_title, activity.getString(R.string.first_private_agreement_title))
        dialog.setTextOf(R.id.tv_content, activity.getString(R.string.first_private_agreement_content))
        dialog.setTextOf(R.id.tv_confirm, activity.getString(R.string.first_private_agreement_agree))
        dialog.setTextOf(R.id.tv_cancel, activity.getString(R.string.first_private_agreement_disagree))
        dialog.addClickableIds(R.id.tv_cancel, R.id.tv_confirm)
        dialog.bindClickListeners(onConfirm, R.id.tv_confirm)
        dialog.bindClickListeners({ _, _ -> activity.finish() }, R.id.tv_cancel)
        dialog.show()
        return dialog
    }
}
