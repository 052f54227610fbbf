package app.providers

import androidx.constraintlayout.widget.ConstraintLayout

/**
 * Small edits of ConstraintLayout params shared by the camera and photo-edit screens. An id of
 * ConstraintLayout.LayoutParams.PARENT_ID (0) anchors to the parent.
 */
object ConstraintSetHelper {

    /** Drops every side anchor (left, right, top, bottom, start, end) so only the ones set next apply. */
    @JvmStatic
    fun clearConstraints(params: ConstraintLayout.LayoutParams) {
        val unset = ConstraintLayout.LayoutParams.UNSET
        params.leftToLeft = unset
        params.leftToRight = unset
        params.rightToLeft = unset
        params.rightToRight = unset
        params.topToTop = unset
        params.topToBottom = unset
        params.bottomToTop = unset
        params.bottomToBottom = unset
        params.startToStart = unset
        params.startToEnd = unset
        params.endToStart = unset
        params.endToEnd = unset
    }

    /** Same as clearConstraints. */
    @JvmStatic
    fun resetConstraints(params: ConstraintLayout.LayoutParams) = clearConstraints(params)

    /** Centres the view vertically on the view with this id (top to its top, bottom to its bottom). */
    @JvmStatic
    fun centerVertically(id: Int, params: ConstraintLayout.LayoutParams) {
        params.topToTop = id
        params.bottomToBottom = id
    }

    /** Centres the view horizontally on the view with this id (left to its left, right to its right). */
    @JvmStatic
    fun centerHorizontally(id: Int, params: ConstraintLayout.LayoutParams) {
        params.leftToLeft = id
        params.rightToRight = id
    }

    @JvmStatic
    fun centerVerticallyOn(id: Int, params: ConstraintLayout.LayoutParams) = centerVertically(id, params)

    @JvmStatic
    fun centerHorizontallyOn(id: Int, params: ConstraintLayout.LayoutParams) = centerHorizontally(id, params)

    @JvmStatic
    fun alignVertically(id: Int, params: ConstraintLayout.LayoutParams) = centerVertically(id, params)

    @JvmStatic
    fun alignHorizontally(id: Int, params: ConstraintLayout.LayoutParams) = centerHorizontally(id, params)

    /**
     * Vertical anchors to the view with this id: the caller adds the side anchor (to the parent
     * edge or to another button).
     */
    @JvmStatic
    fun constrainTo(id: Int, params: ConstraintLayout.LayoutParams) = centerVertically(id, params)

    /**
     * Centres the view horizontally on the view with this id; the shot button then sets its bottom
     * above that view.
     */
    @JvmStatic
    fun detachConstraints(id: Int, params: ConstraintLayout.LayoutParams) = centerHorizontally(id, params)

    /** Landscape: centred vertically in the parent; the caller sets the side anchor. */
    @JvmStatic
    fun applyLandscape(params: ConstraintLayout.LayoutParams) =
        centerVertically(ConstraintLayout.LayoutParams.PARENT_ID, params)

    /** Portrait: centred horizontally in the parent; the caller sets the top or bottom anchor. */
    @JvmStatic
    fun applyPortrait(params: ConstraintLayout.LayoutParams) =
        centerHorizontally(ConstraintLayout.LayoutParams.PARENT_ID, params)

    /** Centred in the parent on both axes. */
    @JvmStatic
    fun applyDefault(params: ConstraintLayout.LayoutParams) {
        centerHorizontally(ConstraintLayout.LayoutParams.PARENT_ID, params)
        centerVertically(ConstraintLayout.LayoutParams.PARENT_ID, params)
    }

    /** Centred horizontally in the parent (the top tab bar of the photo-edit filter panel). */
    @JvmStatic
    fun applyTo(params: ConstraintLayout.LayoutParams) =
        centerHorizontally(ConstraintLayout.LayoutParams.PARENT_ID, params)
}
