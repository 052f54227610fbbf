package sm

import androidx.lifecycle.LifecycleOwner
import app.dialog.ActionDialog
import app.ext.attachToActivity

/** Dialog helpers under their minified names. */
object a {
    /** Ties [dialog] to [owner]'s lifecycle (dismissed when it is destroyed). */
    @JvmStatic
    fun q(dialog: ActionDialog, owner: LifecycleOwner): ActionDialog = attachToActivity(dialog, owner)
}
