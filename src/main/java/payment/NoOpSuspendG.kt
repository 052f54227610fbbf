package payment

/**
 * Suspend-callable placeholder; invoke completes at once with Unit.
 */
class NoOpSuspendG{
    // Intentionally does nothing.
    suspend operator fun invoke() {
    }
}
