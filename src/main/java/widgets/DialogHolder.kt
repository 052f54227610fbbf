package widgets

import app.camera.layout2.LoadingDialog

/**
 * The loading dialog shown while a purchase is processed, as the billing listeners reach it:
 * null while none is showing; setting null forgets it.
 */
object DialogHolder {
    var dialog: LoadingDialog?
        get() = if (LoadingDialog.loadingDialog != null) LoadingDialog else null
        set(value) {
            if (value == null) LoadingDialog.loadingDialog = null
        }
}
