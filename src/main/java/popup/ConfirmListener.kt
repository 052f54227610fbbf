package popup

import com.lxj.xpopup.interfaces.OnConfirmListener

/** Confirm action of a confirm popup; refreshFilterCache runs when the user confirms. */
interface ConfirmListener : OnConfirmListener {
    fun refreshFilterCache()

    override fun onConfirm() = refreshFilterCache()
}
