@file:JvmName("LayoutParamsFields")

package androidx.constraintlayout.widget

/**
 * The minified name of ConstraintLayout.LayoutParams. Its fields were renamed in declaration
 * order; the ones the app reads and writes are mapped back to the real fields below (callers
 * import them, e.g. `import androidx.constraintlayout.widget.e`).
 */
typealias f_2 = ConstraintLayout.LayoutParams

/** leftToLeft */
var ConstraintLayout.LayoutParams.e: Int
    get() = leftToLeft
    set(value) { leftToLeft = value }

/** leftToRight */
var ConstraintLayout.LayoutParams.f: Int
    get() = leftToRight
    set(value) { leftToRight = value }

/** rightToLeft */
var ConstraintLayout.LayoutParams.g: Int
    get() = rightToLeft
    set(value) { rightToLeft = value }

/** rightToRight */
var ConstraintLayout.LayoutParams.h: Int
    get() = rightToRight
    set(value) { rightToRight = value }

/** topToTop */
var ConstraintLayout.LayoutParams.i: Int
    get() = topToTop
    set(value) { topToTop = value }

/** topToBottom */
var ConstraintLayout.LayoutParams.j: Int
    get() = topToBottom
    set(value) { topToBottom = value }

/** bottomToTop */
var ConstraintLayout.LayoutParams.k: Int
    get() = bottomToTop
    set(value) { bottomToTop = value }

/** bottomToBottom */
var ConstraintLayout.LayoutParams.l: Int
    get() = bottomToBottom
    set(value) { bottomToBottom = value }

/** goneLeftMargin */
var ConstraintLayout.LayoutParams.w: Int
    get() = goneLeftMargin
    set(value) { goneLeftMargin = value }

/** goneRightMargin */
var ConstraintLayout.LayoutParams.y: Int
    get() = goneRightMargin
    set(value) { goneRightMargin = value }

/** constrainedWidth */
var ConstraintLayout.LayoutParams.W: Boolean
    get() = constrainedWidth
    set(value) { constrainedWidth = value }

/** constrainedHeight */
var ConstraintLayout.LayoutParams.X: Boolean
    get() = constrainedHeight
    set(value) { constrainedHeight = value }
