package app.dialog

import android.app.Dialog
import android.content.Context

/**
 * The app's action dialog, built on the activity it shows over (ActionDialog(activity)). Only
 * what its compiled callers use is here so far: it is a Dialog, so show and dismiss come from
 * there (ui.dialog2.DismissAdapter calls dismiss()).
 */
open class ActionDialog(val windowContext: Context) : Dialog(windowContext)
