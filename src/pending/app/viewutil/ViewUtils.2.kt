package app.viewutil

import android.content.Context
import androidx.annotation.LayoutRes
import ui.dialog.StyledDialog

// The rest of ViewUtils: these members move into object ViewUtils once ui.dialog.StyledDialog
// compiles.
object ViewUtils {
    /** A styled dialog for layoutId, created so its views can be set before it shows. */
    @JvmStatic
    fun createDialog(context: Context, @LayoutRes layoutId: Int): StyledDialog =
        StyledDialog(context, layoutId).apply { create() }

    @JvmStatic
    fun createPreloadedDialog(context: Context, @LayoutRes layoutId: Int): StyledDialog =
        createDialog(context, layoutId)
}
