package payment

/**
 * Same no-op suspend shape; calling it changes no state anywhere.
 */
class NoOpSuspendD{
    // Intentionally does nothing.
    suspend operator fun invoke() {
    }
}
