package app.util

/** The view/dialog helpers (createDialog, getString), under the name the camera observers import. */
typealias UiUtil = app.viewutil.ViewUtils
