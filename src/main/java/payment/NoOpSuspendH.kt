package payment

/**
 * Suspend-callable placeholder whose invoke has no side effects.
 */
class NoOpSuspendH{
    // Intentionally does nothing.
    suspend operator fun invoke() {
    }
}
