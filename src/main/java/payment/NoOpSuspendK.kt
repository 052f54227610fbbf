package payment

/**
 * A suspend invoke with an empty body, so calls have no effect.
 */
class NoOpSuspendK{
    // Intentionally does nothing.
    suspend operator fun invoke() {
    }
}
