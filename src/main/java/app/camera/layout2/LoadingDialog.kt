package app.camera.layout2

import androidx.appcompat.app.AppCompatActivity
import app.camera.layout.ConstraintLayoutBlock
import app.dialog.ActionDialog
import app.ext.attachToActivity
import app.listener.DismissListener
import app.listener.callbacks
import app.util2.CommonUtils
import app.util4.DisplayHelper
import com.valmevik.lib_base.R

object LoadingDialog {
    @JvmField
    var loadingDialog: ActionDialog? = null

    /** The same dialog under the name the login and redemption screens use. */
    var dialog: ActionDialog?
        get() = loadingDialog
        set(value) { loadingDialog = value }

    /** Dismisses the loading dialog, if one is showing, and forgets it. */
    @JvmStatic
    fun dismiss() {
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    @JvmStatic
    fun show(activity: AppCompatActivity) {
        // Only one dialog at a time; a call while one is showing does nothing.
        if (loadingDialog == null) {
            loadingDialog = ActionDialog(activity).apply {
                // The material-dialogs constructor has already set the dialog up.
                CommonUtils.updateCustomViewLayout(this, R.layout.dialog_loading)
                maxWidth(literal = DisplayHelper.dpToPx(80.0f).toInt())
                attachToActivity(this, activity)
                callbacks.add(ConstraintLayoutBlock(4))
                // The response tasks reset loadingDialog to null after dismissing, so the next
                // show builds a new dialog.
                setOnDismissListener(DismissListener(this))
            }

            CommonUtils.getCustomView2(loadingDialog!!)

            loadingDialog?.show()
        }
    }

}
