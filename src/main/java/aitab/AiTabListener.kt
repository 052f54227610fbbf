package aitab

/**
 * The listener of the editor's AI adjust panel (PhotoEditAISubControlPanelView.listener): the editor's
 * merged panel callbacks, which PhotoEditActivity sets on it (CropCallbacks holds the activity the
 * panel marks changed and re-renders).
 */
typealias AiTabListener = app.photoedit.CropCallbacks
