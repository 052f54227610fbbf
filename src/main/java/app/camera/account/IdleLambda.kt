package app.camera.account

/**
 * Empty body, so it completes at once with no side effects.
 */
suspend fun idle() {
    /* do nothing */
}
