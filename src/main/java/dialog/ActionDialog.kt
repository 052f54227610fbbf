package dialog

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.internal.main.DialogLayout
import com.afollestad.materialdialogs.internal.message.DialogContentLayout
import android.view.View

/** The app's dialogs are material-dialogs' MaterialDialog (p4.d names it too). */
typealias ActionDialog = MaterialDialog

/** The dialog's config map ("md.*" keys). */
val ActionDialog.properties: MutableMap<String, Any>
    get() = config

/** The dialog's root layout. */
val ActionDialog.dialogLayout: DialogLayout
    get() = view

fun DialogLayout.getContentLayout(): DialogContentLayout = contentLayout

/** Puts the custom view (inflated from res, or view) into the content area. */
fun DialogContentLayout.update(
    res: Int?,
    view: View?,
    scrollable: Boolean,
    horizontalPadding: Boolean,
    noVerticalPadding: Boolean
): View = addCustomView(res, view, scrollable, horizontalPadding, noVerticalPadding)

fun DialogContentLayout.getCustomView(): View? = customView
