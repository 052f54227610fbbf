package app.popup

import android.view.View
import ch.n_2
import fh.f_2

/**
 * XPopup's popup options under the names the filter manager, photo edit and preview callers use.
 * Each name reads and writes the same option as its XPopup counterpart.
 */
class PopupConfig(id: Int) : n_2(id) {
    @set:JvmName("setDismissOnTouchOutsideOption")
    var dismissOnTouchOutside: Boolean
        get() = e
        set(v) { e = v }
    @set:JvmName("setDismissOnBackPressedOption")
    var dismissOnBackPressed: Boolean
        get() = d
        set(v) { d = v }
    var isDismissOnBackPress: Boolean
        get() = d
        set(v) { d = v }
    var anchorView: View?
        get() = g
        set(v) { g = v }
    var customView: View?
        get() = g
        set(v) { g = v }
    var shadowBackground: Boolean
        get() = f
        set(v) { f = v }
    var isShadowEnabled: Boolean
        get() = f
        set(v) { f = v }
    var blurBackground: Boolean
        get() = hasBlurBg
        set(v) { hasBlurBg = v }
    @set:JvmName("setDestroyOnDismissOption")
    var destroyOnDismiss: Boolean
        get() = b
        set(v) { b = v }
    var isAutoDismissOnChange: Boolean
        get() = autoDismiss
        set(v) { autoDismiss = v }
    var callback: f_2?
        get() = h
        set(v) { h = v }

    /** A plain block run when the popup has been dismissed. */
    var popupCallback: (() -> Unit)? = null
        set(v) {
            field = v
            h = v?.let { block -> object : f_2 { override fun onDismiss() = block() } }
        }
}
