package list

/** The mask settings list's adapter under TaskRunnable's (kind 16) name. */
typealias ItemListAdapter = app.photoedit.ui.MaskConfigAdapter
