package app.camera.account

/**
 * Has no body, so calling it returns immediately with no effect.
 */
suspend fun noop() {
    /* do nothing */
}
