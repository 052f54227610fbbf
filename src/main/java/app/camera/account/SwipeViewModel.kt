package app.camera.account

import android.content.Context
import app.ui.base.ErrorViewModel

/**
 * The view model of the swipe-gesture page (CameraSwipeUpDownView).
 */
class SwipeViewModel @JvmOverloads constructor(val context: Context? = null) : ErrorViewModel()
