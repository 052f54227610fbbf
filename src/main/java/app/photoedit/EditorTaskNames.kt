package app.photoedit

import android.animation.ObjectAnimator
import app.util4.SaveState
import com.valmevik.camera.edit.view.hsl.HSLColorPickerView

/* Members of the editor's helpers under the names its tasks (PhotoEditRunnable) use. */

/** A paused progress timer keeps its value but stops ticking (the save waits for the user's consent). */
var SaveState.isSuspended: Boolean
    get() = suspended
    set(value) {
        suspended = value
    }

/** The loupe's running show/hide animation (displayRegionAnimator). */
var HSLColorPickerView.animator: ObjectAnimator?
    get() = displayRegionAnimator
    set(value) {
        displayRegionAnimator = value
    }
