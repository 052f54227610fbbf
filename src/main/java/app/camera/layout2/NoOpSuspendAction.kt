/*
 * An empty suspend block for callers that must pass an action.
 */
package app.camera.layout2

import kotlinx.coroutines.CoroutineScope

internal val noOpSuspendAction: suspend CoroutineScope.() -> Unit = {
}
