package app.util4

/**
 * How the system navigation bar is shown: a gesture bar or the three-button bar.
 */
enum class NavigationMode {
    GestureBar,
    ThreeButton
}
