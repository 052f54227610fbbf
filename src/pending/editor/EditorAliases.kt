package editor

/** The editor's mode under TaskRunnable's (kind 14) name. */
typealias EditMode = app.photoedit.EditMode
