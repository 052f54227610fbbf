package app.nav

/** The quick-start opener under the package QuickActionClickListener imports it from. */
typealias Navigator = pb.Navigator
