package app.util4

/**
 * Strength of the haptic feedback a click gives: a light tick or a strong click.
 */
enum class ClickType {
    tick,
    strong
}
