package constraint

import androidx.constraintlayout.widget.ConstraintLayout
import app.providers.ConstraintSetHelper

/** Drops every side anchor of the params (ConstraintSetHelper.clearConstraints). */
fun clearConstraints(params: ConstraintLayout.LayoutParams) = ConstraintSetHelper.clearConstraints(params)

/**
 * Centres the view vertically on the view with this id (top to its top, bottom to its bottom); the
 * caller adds the side anchor.
 */
fun constrainToAnchor(id: Int, params: ConstraintLayout.LayoutParams) = ConstraintSetHelper.constrainTo(id, params)
