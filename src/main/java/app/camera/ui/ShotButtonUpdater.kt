/*
 * Acts as a one-argument callback that updates a shot button according to mode. Mode 0 picks the
 * shadow image from the recording state. Every other mode scales the button and places it relative
 * to iv_lock through the constraint params it is given, with the size and margin chosen by the
 * effective preview ratio.
 */
package app.camera.ui

import androidx.constraintlayout.widget.f_2
import app.exif.ShotButtonState
import app.providers.ConstraintSetHelper
import app.util4.AppUtil
import app.util4.DisplayHelper
import com.valmevik.camera.R
import com.valmevik.camera.camera.view.ShotButtonView
import androidx.constraintlayout.widget.k

/**
 * Mode 0 expects a ShotButtonState value and any other mode expects f_2. Other types throw
 * ClassCastException.
 */
class ShotButtonUpdater(
    val shotButton: ShotButtonView,
    val mode: Int,
) : Function1<Any?, Unit> {

    override fun invoke(value: Any?) {
        when (mode) {
            0 -> {
                val state = value as ShotButtonState
                // Only VIDEO_RECORDING gets the recording shadow; every other state gets the plain
                // one.
                if (state == ShotButtonState.VIDEO_RECORDING) {
                    shotButton.shadowImageView.setImageResource(R.drawable.shot_button_shadow_recording)
                } else {
                    shotButton.shadowImageView.setImageResource(R.drawable.shot_button_shadow)
                }
            }
            else -> {
                val params = value as f_2
                // A forced screen mode overrides the preview ratio
                val ratio = when (AppUtil.screenMode) {
                    1 -> 0
                    2 -> 1
                    else -> AppUtil.previewRatio
                }
                // A ratio outside 0 to 3 matches no branch, so scale and params stay unchanged.
                when (ratio) {
                    0, 2 -> {
                        shotButton.scaleX = 1.0f
                        shotButton.scaleY = 1.0f
                        val ivLock = R.id.iv_lock
                        // Existing constraints for iv_lock are detached before the params take its
                        // id, and the button keeps full size with a 23 dp bottom margin.
                        ConstraintSetHelper.detachConstraints(ivLock, params)
                        params.k = ivLock
                        params.bottomMargin = DisplayHelper.dpToPxInt(23)
                    }
                    1, 3 -> {
                        shotButton.scaleX = 0.9f
                        shotButton.scaleY = 0.9f
                        val ivLock = R.id.iv_lock
                        // Same steps as ratios 0 and 2, but the button is scaled to 0.9 and sits 3
                        // dp from the bottom.
                        ConstraintSetHelper.detachConstraints(ivLock, params)
                        params.k = ivLock
                        params.bottomMargin = DisplayHelper.dpToPxInt(3)
                    }
                }
            }
        }
    }
}
