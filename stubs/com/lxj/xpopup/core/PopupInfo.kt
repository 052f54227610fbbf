// Stand-in for XPopup's PopupInfo (com.lxj.xpopup, not served by Maven Central): the options a popup
// is shown with. The fields a..h carry the obfuscated names the Java callers write (see ch.n_2);
// the named properties below are the names the Kotlin callers use for the same fields.
package com.lxj.xpopup.core

import android.view.View
import fh.f_2

open class PopupInfo {
    /** enableDrag */
    @JvmField var a: Boolean = true
    /** isDestroyOnDismiss */
    @JvmField var b: Boolean = false
    /** isViewMode */
    @JvmField var c: Boolean = false
    /** isDismissOnBackPressed */
    @JvmField var d: Boolean = true
    /** isDismissOnTouchOutside */
    @JvmField var e: Boolean = true
    /** hasShadowBg */
    @JvmField var f: Boolean = true
    /** atView */
    @JvmField var g: View? = null
    /** xPopupCallback */
    @JvmField var h: f_2? = null

    @JvmField var hasBlurBg: Boolean = false
    @JvmField var hasStatusBar: Boolean = true
    @JvmField var isRequestFocus: Boolean = true
    @JvmField var autoOpenSoftInput: Boolean = false
    @JvmField var isDarkTheme: Boolean = false
    @JvmField var autoDismiss: Boolean = true

    var enableDrag: Boolean
        get() = a
        set(v) { a = v }
    var isDestroyOnDismiss: Boolean
        get() = b
        set(v) { b = v }
    var isViewMode: Boolean
        get() = c
        set(v) { c = v }
    var isDismissOnBackPressed: Boolean
        get() = d
        set(v) { d = v }
    var isDismissOnTouchOutside: Boolean
        get() = e
        set(v) { e = v }
    var hasShadowBg: Boolean
        get() = f
        set(v) { f = v }
    var atView: View?
        get() = g
        set(v) { g = v }
    var xPopupCallback: f_2?
        get() = h
        set(v) { h = v }
}
