package app.camera.layout2

import kotlinx.coroutines.CoroutineScope

// Runs the given action in the current scope with the bound value.
internal fun boundSuspendAction(
    action: suspend CoroutineScope.(Any?) -> Any?,
    value: Any?,
): suspend CoroutineScope.() -> Unit = {
    action(value)
}
