package app.photoedit.ui

/**
 * The mask settings panel's (PhotoEditMaskConfigView's) listener: the photo editor's
 * SignatureMaskCallbacks, which the panel's toggles and rows reach by that type.
 */
interface MaskConfigListener
