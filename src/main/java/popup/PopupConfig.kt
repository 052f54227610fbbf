package popup

import ch.n_2
import fh.f_2

/**
 * XPopup's popup options under the names CameraFilterViewModel uses: optionA..optionG are the
 * obfuscated fields a..g and adjustChangeHandler is the popup callback h.
 */
class PopupConfig(id: Int) : n_2(id) {
    var optionA: Boolean
        get() = a
        set(v) { a = v }
    var optionB: Boolean
        get() = b
        set(v) { b = v }
    var optionC: Boolean
        get() = c
        set(v) { c = v }
    var optionD: Boolean
        get() = d
        set(v) { d = v }
    var optionE: Boolean
        get() = e
        set(v) { e = v }
    var optionF: Boolean
        get() = f
        set(v) { f = v }
    var optionG: android.view.View?
        get() = g
        set(v) { g = v }
    var adjustChangeHandler: f_2?
        get() = h
        set(v) { h = v }
}
