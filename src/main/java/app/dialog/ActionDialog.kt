package app.dialog

/** The app's action dialog is material-dialogs' dialog, as dialog.ActionDialog says. */
typealias ActionDialog = dialog.ActionDialog
