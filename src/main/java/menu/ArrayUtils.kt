package menu

/** The merged classes' name for appcompat's MenuBuilder (the menu a presenter callback receives). */
typealias ArrayUtils = androidx.appcompat.view.menu.MenuBuilder
