package app.dialog

/** The material-dialogs dialog under the name these callers import. */
typealias ActionDialog = com.afollestad.materialdialogs.MaterialDialog
