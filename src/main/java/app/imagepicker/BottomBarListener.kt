package app.imagepicker

/**
 * What the editor's bottom bars (PresetEditBottomBarView: the preset editor's, the handwriting
 * editor's and the mask editor's bar) report: which of their three buttons was tapped.
 */
interface BottomBarListener {
    /** The revert button (left). */
    fun onRevert()

    /** The close button. */
    fun onCancel()

    /** The done button (right). */
    fun onDone()
}
