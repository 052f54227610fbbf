package app.curve

/** Events of the curve panel: channel picked, curves edited, close / OK (also as dismiss / confirm). */
interface CurveAdjustListener {
    fun onChannelSelected()

    fun onDataChanged()

    fun onCloseClicked()

    fun onOkClicked()

    fun onConfirm() {
        onOkClicked()
    }

    fun onDismiss() {
        onCloseClicked()
    }
}
