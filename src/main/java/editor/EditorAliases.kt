package editor

/** The editor's mode under TaskRunnable's (kind 14) name. */
typealias EditMode = app.photoedit.EditMode

/** The AI adjust panel's editor listener under TaskRunnable's (kind 18) name. */
typealias AiPanelCallback = app.photoedit.CropCallbacks
