package com.valmevik.camera.camera.view

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.providers.ConstraintSetHelper
import app.util4.DisplayHelper

// Constraint edits the camera screen's small views make on their own ConstraintLayout params in
// prepare(). An id of ConstraintLayout.LayoutParams.PARENT_ID (0) stands for the parent.

/** Bottom edge on the bottom edge of the view with this id. */
fun ConstraintLayout.LayoutParams.alignBottom(id: Int) {
    bottomToBottom = id
}

/** Left edge on the left edge of the view with this id. */
fun ConstraintLayout.LayoutParams.alignLeft(id: Int) {
    leftToLeft = id
}

/** Right edge on the right edge of the view with this id. */
fun ConstraintLayout.LayoutParams.alignRight(id: Int) {
    rightToRight = id
}

/** Right edge on the left edge of the view with this id, unless [skip] holds. */
fun ConstraintLayout.LayoutParams.toLeftOfUnless(id: Int, skip: Boolean) {
    if (!skip) rightToLeft = id
}

/** Left edge on the right edge of the view with this id, unless [skip] holds. */
fun ConstraintLayout.LayoutParams.toRightOfUnless(id: Int, skip: Boolean) {
    if (!skip) leftToRight = id
}

/** Drops every side anchor of [view]'s params (these params) before new ones are set. */
fun ConstraintLayout.LayoutParams.clearConstraintTo(view: View) {
    ConstraintSetHelper.clearConstraints(this)
}

/** Left edge on the parent's left edge. */
fun ConstraintLayout.LayoutParams.constrainLeftToParent() {
    leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
}

/** Bottom edge on the top edge of the view with this id. */
fun ConstraintLayout.LayoutParams.constrainBottomToTop(id: Int) {
    bottomToTop = id
}

/**
 * The margin on both sides (left and right); ConstraintLayout applies it only on the anchored side.
 * Reads the left margin.
 */
var ConstraintLayout.LayoutParams.sideMargin: Int
    get() = leftMargin
    set(value) {
        leftMargin = value
        rightMargin = value
    }

/** This many dp in whole pixels (10 at density 2.75 gives 28). */
val Int.dpf: Int
    get() = DisplayHelper.dpToPxInt(this)
