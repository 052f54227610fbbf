package app.camera.layout

import androidx.constraintlayout.widget.ConstraintLayout
import app.providers.ConstraintSetHelper
import app.util4.DisplayHelper
import com.valmevik.camera.R

/**
 * Placements the camera preview applies on rotation, beside the shot button (R.id.shot_button):
 * 21/22 the burst counter in landscape (centred on the button) and portrait (above it); 23/24 the
 * video pause button in a rotated layout, above or below the button by rotation direction; 25 the
 * pause button upright, left of the button.
 */
class LayoutBlock(private val kind: Int) : (ConstraintLayout.LayoutParams) -> Unit {
    override fun invoke(p: ConstraintLayout.LayoutParams) {
        ConstraintSetHelper.clearConstraints(p)
        val gap = DisplayHelper.getDimensionPx(R.dimen.camera_button_in_group_margin)
        when (kind) {
            21 -> {
                ConstraintSetHelper.centerVertically(R.id.shot_button, p)
                ConstraintSetHelper.centerHorizontally(R.id.shot_button, p)
            }
            22 -> {
                ConstraintSetHelper.centerHorizontally(R.id.shot_button, p)
                p.bottomToTop = R.id.shot_button
                p.bottomMargin = gap
            }
            23 -> {
                ConstraintSetHelper.centerHorizontally(R.id.shot_button, p)
                p.bottomToTop = R.id.shot_button
                p.bottomMargin = gap
            }
            24 -> {
                ConstraintSetHelper.centerHorizontally(R.id.shot_button, p)
                p.topToBottom = R.id.shot_button
                p.topMargin = gap
            }
            25 -> {
                ConstraintSetHelper.centerVertically(R.id.shot_button, p)
                p.rightToLeft = R.id.shot_button
                p.rightMargin = gap
            }
        }
    }
}
