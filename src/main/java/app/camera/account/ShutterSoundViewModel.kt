package app.camera.account

import android.content.Context
import app.ui.base.ErrorViewModel

/**
 * The view model of the plain settings pages (shutter sound, swipe, advanced preferences, quick
 * start, feedback). The pages keep no state of their own here; requests they launch run in its
 * scope and their failures are published on [exception]. The activity's ViewModelProvider builds it
 * with no arguments, a view may build one with its context.
 */
class ShutterSoundViewModel @JvmOverloads constructor(val context: Context? = null) : ErrorViewModel()
