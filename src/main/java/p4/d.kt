package p4

/** material-dialogs' MaterialDialog under its shrunk name. */
typealias d = com.afollestad.materialdialogs.MaterialDialog
