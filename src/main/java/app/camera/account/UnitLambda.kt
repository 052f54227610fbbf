package app.camera.account

class UnitLambda {
    /**
     * Empty body, so invoking it returns at once without suspending.
     */
    suspend fun invoke() {
    }
}
