package p4

/** material-dialogs' WhichButton under its shrunk name. */
typealias h_2 = com.afollestad.materialdialogs.WhichButton
