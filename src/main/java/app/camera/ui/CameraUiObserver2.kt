package app.camera.ui

import androidx.lifecycle.Observer

/**
 * Every type, including unknown ones, ignores the value. Nothing is cast, so any payload class is
 * accepted.
 */
class CameraUiObserver2(val type: Int): Observer<Any?> {

    // The observed values are not acted on in any of these branches.
    override fun onChanged(value: Any?) {
        when (type) {
            0 -> {
            }
            1 -> {
            }
            2 -> {

            }
            3 -> {
            }
            4 -> {

            }

            5 -> {

            }
            else -> {

            }
        }
    }
}
