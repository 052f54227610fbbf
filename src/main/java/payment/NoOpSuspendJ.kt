package payment

/**
 * Invoke suspends nothing and returns Unit straight away.
 */
class NoOpSuspendJ{
    // Intentionally does nothing.
    suspend operator fun invoke() {
    }
}
