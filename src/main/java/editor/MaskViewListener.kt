package editor

/**
 * The mask config panel's listener under the panel's name: the editor sets
 * SignatureMaskCallbacks(activity), and the panel reaches the activity and setFreeStyleData2 through it.
 */
typealias MaskViewListener = app.photoedit.SignatureMaskCallbacks
