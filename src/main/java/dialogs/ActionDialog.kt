package dialogs

/** The app's action dialog (app.dialog.ActionDialog) under the package some callers import. */
typealias ActionDialog = app.dialog.ActionDialog
