// Stand-in for XPopup's bundled easyadapter ItemDelegateManager under its obfuscated name: a holds
// the adapter's item delegates (a SparseArray keyed by view type).
package ui.fab

import android.util.SparseArray

class o_2 {
    @JvmField
    var a: SparseArray<*>? = null
}
