package photoeditui

/** The add-frame panel's signature listener (handed on to PhotoEditFrameSignatureView). */
typealias FrameSignatureListener = app.photoedit.PhotoEditActionListener2
