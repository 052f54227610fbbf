package app.photoedit.ui

/**
 * The handwriting (signature) editor's listener: the photo editor's SignatureMaskCallbacks, whose
 * bottom bar clears, dismisses and toggles the signature.
 */
interface SignatureMaskListener
