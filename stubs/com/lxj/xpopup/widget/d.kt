// Stands in for XPopup's obfuscated widget callback interface com.lxj.xpopup.widget.d (XPopup is
// not served): s is called with the object it reports on.
package com.lxj.xpopup.widget

interface d {
    fun s(o: Any?)
}
