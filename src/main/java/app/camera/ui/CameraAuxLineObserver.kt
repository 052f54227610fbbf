/*
 * Applies observed values to the auxiliary-line button according to kind. Kind 1 expects a Boolean
 * and redraws the line icon. Kind 2, and every kind not matched by a number, expects Unit and only
 * refreshes visibility.
 */
package app.camera.ui

import androidx.lifecycle.Observer
import com.valmevik.camera.camera.view.CameraAuxLineButton
import support.Helpers
import java.util.NoSuchElementException

/**
 * 辅助线
 */
class CameraAuxLineObserver(
    private val button: CameraAuxLineButton,
    private val kind: Int,
) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        with(button) {
            when (kind) {
                0 -> {
                    val iterator = (t as List<*>).iterator()
                    if (iterator.hasNext()) {
                        Helpers.consume(iterator.next())
                        throw NullPointerException()
                    }
                    throw NoSuchElementException("Collection contains no element matching the predicate.")
                }

                1 -> {
                    // The Boolean is cast but never read, because updateLineIcon receives only the
                    // button and not the observed value.
                    t as Boolean
                    CameraAuxLineButton.updateLineIcon(this)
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
