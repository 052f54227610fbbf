package app.preset

import app.photoedit.ui.MaskConfigState
import app.photoedit.ui.PanelListener

/**
 * The preset adjust panel's listener (PresetEditAdjustControlPanelView.listener): told which tab
 * was picked, 1 = adjust, 2 = effect, with that tab's item.
 */
interface PresetAdjustListener : PanelListener {
    fun onTabSelected(tab: Int, state: MaskConfigState)
}
