/*
 * Gives three preset-editor panel views a setter form that writes straight to each view's listener
 * property; null is accepted and clears it.
 */
package com.valmevik.camera.camera.view.pop

import app.photoedit.ui.EffectListener
import app.photoedit.ui.PanelListener
import app.photoedit2.AdjustModeListener
import com.valmevik.camera.edit.view.PresetEditAdjustControlPanelView
import com.valmevik.camera.edit.view.adjust.PhotoEditAdjustSubControlPanelView
import com.valmevik.camera.edit.view.preset.EffectEditView

// The preset detail editor sets its adjust panels' listeners by these names.

fun PresetEditAdjustControlPanelView.setListener(listener: PanelListener?) {
    // Overwrites whatever listener was set before rather than adding another.
    this.listener = listener
}

fun PhotoEditAdjustSubControlPanelView.setListener(listener: AdjustModeListener?) {
    this.listener = listener
}

fun EffectEditView.setListener(listener: EffectListener?) {
    this.listener = listener
}
