package app.camera.account

/**
 * Does nothing and never suspends; usable wherever a suspend function is required.
 */
suspend fun emptySuspend() {
}
