package app.photoedit.ui

/**
 * Marks the editor's single callback object (app.photoedit.PhotoEditActionListener2), the one the
 * activity hands to its panels; its members come from the tab, crop and effect interfaces it also has.
 */
interface PhotoEditActionListener
