package app.camera.ui

import android.app.Activity
import android.view.View
import app.filter2.OperationalUtil
import ui.dialog.DialogClickListener
import ui.dialog.StyledDialog

/**
 * The grading prompt's confirm (CameraPreviewObserver2 mode 4, kind 28): a tap on the confirm or
 * the content text asks for a store review (OperationalUtil.showAppReview).
 */
class ReviewPromptListener(val kind: Int, val activity: Activity) : DialogClickListener {
    override fun onClick(view: View?, dialog: StyledDialog) {
        OperationalUtil.showAppReview(activity)
    }
}
