package editlistener

/** The AI adjust panel's editor listener under the panel's cast name (see aitab.AiTabListener). */
typealias PhotoEditAiTabListener = app.photoedit.CropCallbacks
