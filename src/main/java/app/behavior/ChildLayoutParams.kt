package app.behavior

/** The layout params of a CoordinatorLayout child, which carry its behavior. */
typealias ChildLayoutParams = androidx.coordinatorlayout.widget.CoordinatorLayout.LayoutParams
