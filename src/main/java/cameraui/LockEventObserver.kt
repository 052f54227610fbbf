package cameraui

import android.view.View
import androidx.lifecycle.Observer
import com.valmevik.camera.camera.view.CameraLockView

/**
 * The lock button's time-lapse observers: kind 0 (the run starts) hides it, any other kind (the
 * run ends) lets its visibility rules show it again.
 */
class LockEventObserver(private val view: CameraLockView, private val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        if (kind == 0) {
            view.visibility = View.GONE
        } else {
            view.refreshVisibility()
        }
    }
}
