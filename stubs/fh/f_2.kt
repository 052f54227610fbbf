// Stand-in for XPopup's XPopupCallback under its obfuscated name: the popup calls these as it
// goes through its life. x: created, q: shown, i: dismiss begins, onDismiss: dismissed.
package fh

interface f_2 {
    fun x() {}

    fun q() {}

    fun i() {}

    fun onDismiss() {}
}
