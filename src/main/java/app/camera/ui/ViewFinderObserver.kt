/*
 * Reacts to observed values on a camera viewfinder, with the constructor's type picking how each
 * value is read: 0 shows or hides the grid lines from a Boolean, 1 flashes a metering indicator
 * for a MeteringMode, and any other type refreshes the preset cover and ignores the value.
 */
package app.camera.ui

import android.animation.ObjectAnimator
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.lifecycle.Observer

import anim.AnimatorUtil
import com.valmevik.camera.R
import com.valmevik.camera.camera.view.CameraViewFinderView
import app.camera.MeteringMode
import util.Dimens

class ViewFinderObserver(val viewFinder: CameraViewFinderView, val type: Int) : Observer<Any?> {
    override fun onChanged(data: Any?) {
        when (type) {
            0 -> {
                if (data as Boolean) {
                    viewFinder.lineGridView.visibility = View.VISIBLE
                }
                else {
                    viewFinder.lineGridView.visibility = View.GONE
                }
            }
            1 -> {
                (data as MeteringMode).let { fc ->
                    val imageView = ImageView(viewFinder.context)
                    // Only Point and Rect attach the indicator to the viewfinder, centred at a
                    // fixed dp size; for any other mode the image is animated but never attached.
                    if (fc == MeteringMode.Point) {
                        imageView.setImageResource(R.drawable.image_testlight_spot)
                        viewFinder.addView(imageView, FrameLayout.LayoutParams(Dimens.dpToPxInt(28), Dimens.dpToPxInt(26), Gravity.CENTER))
                    }
                    else if (fc == MeteringMode.Rect) {
                        imageView.setImageResource(R.drawable.image_testlight_multisegment)
                        viewFinder.addView(imageView, FrameLayout.LayoutParams(Dimens.dpToPxInt(177), Dimens.dpToPxInt(87), Gravity.CENTER))
                    }
                    // Alpha steps 1, 0, 1, 0, 1, 0 over 1600 ms give three blinks that end fully
                    // transparent.
                    ObjectAnimator.ofFloat(imageView, "alpha", 1f, 0f, 1f, 0f, 1f, 0f).let {
                        it.duration = 1600
                        AnimatorUtil.doOnEnd(it, androidx.activity.e_2(5, imageView))
                        it.start()
                    }
                }
            }
            else -> {
                viewFinder.updatePresetCover()
            }
        }
    }
}
