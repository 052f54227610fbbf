package app.camera.ui

import app.text.TextUtil

/**
 * Takes a value the caller evaluates but has no use for: CameraAuxLineObserver kind 0 reads the
 * list's first element before its search fails (support.Helpers is TextUtil).
 */
fun TextUtil.consume(value: Any?) {
}
