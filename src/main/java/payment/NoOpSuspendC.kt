package payment

/**
 * Callable like a suspend function; invoking it only returns Unit.
 */
class NoOpSuspendC{
    // Intentionally does nothing.
    suspend operator fun invoke() {
    }
}
