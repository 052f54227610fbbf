// Stand-in for XPopup's OnConfirmListener under its obfuscated name (method b = onConfirm).
package fh

import com.lxj.xpopup.interfaces.OnConfirmListener

interface b_2 : OnConfirmListener {
    fun b()

    override fun onConfirm() = b()
}
