package app.camera.account

/**
 * Returns immediately and fits wherever a suspend step with no effect is needed.
 */
suspend fun noopSuspend() {
    /* do nothing */
}
