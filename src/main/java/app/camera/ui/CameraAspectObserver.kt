/*
 * Refreshes the aspect button's visibility whenever an observed value changes. The kind fixes
 * which type the value must be, but no branch reads the value, so every change only leads to
 * refreshVisibility().
 */
package app.camera.ui

import androidx.lifecycle.Observer
import app.camera.AspectRatio
import com.valmevik.camera.camera.view.CameraAspectButton

class CameraAspectObserver(
    private val button: CameraAspectButton,
    private val kind: Int,
) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        with(button) {
            when (kind) {
                0 -> {
                    // The cast only checks the type: a value of another type throws
                    // ClassCastException before the refresh runs.
                    t as Boolean
                    refreshVisibility()
                }

                1 -> {
                    t as AspectRatio
                    refreshVisibility()
                }

                2 -> {
                    t as Unit
                    refreshVisibility()
                }

                else -> {
                    t as Unit
                    refreshVisibility()
                }
            }
        }
    }
}
