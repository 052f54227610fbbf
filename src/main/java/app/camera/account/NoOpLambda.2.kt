package app.camera.account

class NoOpLambda {
    /**
     * Does nothing; fits where a suspend step is required but unneeded.
     */
    suspend fun invoke() {
        // noop
    }
}
