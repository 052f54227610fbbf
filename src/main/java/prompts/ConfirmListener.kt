package prompts

import com.lxj.xpopup.interfaces.OnConfirmListener

/** Confirm action of a confirm popup. */
interface ConfirmListener : OnConfirmListener
