package com.valmevik.camera.camera.view.pop

import app.camera.delegate.CaptureFlowState
import app.camera.delegate.LensEditListener
import com.valmevik.camera.common.filterlist.FilterDetailEditView
import filterdetail.FilterDetailEditListener
import scaleview.ScrollIndicatorViewInterface

// The filter popup sets its panels' listeners and flags by these names.

fun FilterDetailEditView.setListener(listener: FilterDetailEditListener?) {
    this.listener = listener
}

/** Whether the detail editor is on screen and takes input (the editor calls it isInteractive). */
fun FilterDetailEditView.setShowing(showing: Boolean) {
    isInteractive = showing
}

fun CameraLensEditView.setListener(listener: LensEditListener?) {
    this.listener = listener
}

fun CameraPresetDetailEditView.setListener(listener: CaptureFlowState?) {
    this.listener = listener
}

/** Moves a value scale to [value] (scale steps). */
fun ScrollIndicatorViewInterface.setProgress(value: Int) = scrollToValue(value)

/** The lens panel's relayout (applyLayout) under the popup's name. */
fun CameraLensEditView.updateLayout() = applyLayout()
