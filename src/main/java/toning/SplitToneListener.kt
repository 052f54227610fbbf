package toning

import app.frame.SplitToneData

/** Split-tone page callbacks: the params after each change, and the user's confirm. */
interface SplitToneListener {
    fun onParamsChanged(params: SplitToneData)

    fun onConfirm()

    /** The preset detail editor closed its advanced pages (cancel): nothing by default. */
    fun onDismiss() {}
}
