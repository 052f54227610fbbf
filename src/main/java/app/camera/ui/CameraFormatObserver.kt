/*
 * Routes observed values to the format view according to kind. Kind 0 sets the format icon from an
 * Int, and kind 1 shows the view only in photo capture. Kind 2 hands a Circle and the view to a
 * helper call, and kind 3 hands over the view alone. All remaining kinds just refresh visibility.
 */
package app.camera.ui

import android.view.View
import androidx.lifecycle.Observer
import app.camera.CaptureType
import app.camera.layout2.Circle
import com.google.android.gms.internal.play_billing.j_2
import com.valmevik.camera.camera.view.CameraFormatView

class CameraFormatObserver(
    private val view: CameraFormatView,
    private val kind: Int,
) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        with(view) {
            when (kind) {
                0 -> {
                    CameraFormatView.setFormatIcon(this, t as Int)
                }

                1 -> {
                    // In video capture the view is set to GONE rather than INVISIBLE, so it also
                    // gives up its layout space.
                    when (t as CaptureType) {
                        CaptureType.Photo -> {
                            visibility = View.VISIBLE
                        }

                        CaptureType.Video -> {
                            visibility = View.GONE
                        }
                    }
                }

                2 -> {
                    t as Circle
                    j_2.g(this, t)
                }

                3 -> {
                    // Casting to the nullable Unit? lets the null posts through, whereas a cast to
                    // plain Unit would throw.
                    t as Unit? // the events post null
                    j_2.f(this)
                }

                4 -> {
                    t as Unit? // the events post null
                    refreshVisibility()
                }

                else -> {
                    t as Unit? // the events post null
                    refreshVisibility()
                }
            }
        }
    }
}
