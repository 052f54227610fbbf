package editor

/**
 * The frame panel's signature listener (PhotoEditFrameSignatureView reads its activity): the
 * editor's PhotoEditActionListener2.
 */
typealias SignatureViewListener = app.photoedit.PhotoEditActionListener2

/** The signature menu's entries (text 3, PNG image 4, handwriting 5): the editor's PhotoEditAction kinds. */
typealias MenuItemAction = app.photoedit.PhotoEditAction
